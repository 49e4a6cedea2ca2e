package quaneren.data.cv;

import quaneren.data.vo.Dsview;

import org.apache.commons.lang.StringUtils;

/**
 * Converts an idle percentage into a CPU load percentage (100 - value).
 */
public class CpuLoad4LinuxConvert extends AbstractConvert{

	@Override
	public String convert(Dsview dsv, String value1, String value2) {
		String cvalue=null;
		if(StringUtils.isNotEmpty(value1)){
			int tvalue=100-Integer.parseInt(value1);
			cvalue=String.valueOf(tvalue);
		}
		return cvalue;
	}
}
