-- Tables of the framework in the MariaDB database.

-- Order operation log (OrderOperationLogService).
CREATE TABLE IF NOT EXISTS orlo (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	type varchar(16),
	module varchar(64),
	content varchar(1000),
	usid varchar(32),
	usna varchar(100),
	crdt datetime,
	PRIMARY KEY (id),
	KEY orlo_biid (biid)
);

-- Day sequences of the order numbers (getOrderCode).
CREATE TABLE IF NOT EXISTS orsq (
	prefix varchar(32) NOT NULL,
	day char(8) NOT NULL,
	seq bigint NOT NULL,
	PRIMARY KEY (prefix, day)
);
