-- 监测服务的库表
-- dsview：每行是一台设备上的一项被监测服务
CREATE TABLE IF NOT EXISTS dsview (
	id INT AUTO_INCREMENT PRIMARY KEY,
	IPAddr VARCHAR(64) NOT NULL,
	snmpCommity VARCHAR(64),
	SNMPVer VARCHAR(8),
	devType VARCHAR(8) NOT NULL, -- FWQ 服务器，JHJ 交换机
	SVCode VARCHAR(32) NOT NULL,
	OID VARCHAR(128) NOT NULL, -- 基础OID，有子端口时加 "." + 子端口
	subPort VARCHAR(16),
	convertClass VARCHAR(128), -- 转换类名，空则不换算
	ifDescr VARCHAR(128) -- 交换机端口的接口描述，修复子端口用
);

CREATE TABLE IF NOT EXISTS monitorlog (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	dsviewId INT NOT NULL,
	value VARCHAR(255),
	originalValue VARCHAR(255), -- 原值：检测算法交出的第二个值
	logTime DATETIME NOT NULL,
	INDEX (logTime)
);

CREATE TABLE IF NOT EXISTS testdata (
	id INT AUTO_INCREMENT PRIMARY KEY,
	createTime DATETIME NOT NULL
);
