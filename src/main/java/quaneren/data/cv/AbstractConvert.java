/*
 * Base for converters turning a raw reading into a display value.
 */
package quaneren.data.cv;

import quaneren.data.vo.Dsview;

public abstract class AbstractConvert {
	public abstract String convert(Dsview dsv,String sourcevalue,String originalValue);
}
