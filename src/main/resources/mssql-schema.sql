-- Tables of the SQL Server middle database on the SAP side, in H2 syntax (MODE=MSSQLServer).

CREATE TABLE IF NOT EXISTS sap_dspriceview (
	asco varchar(32),
	coid varchar(32),
	pric int,
	prival varchar(32)
);

CREATE TABLE IF NOT EXISTS sap_inveView (
	inco varchar(32),
	asco varchar(32),
	coid varchar(32),
	isex varchar(4)
);

CREATE TABLE IF NOT EXISTS sap_soview (
	asco varchar(32),
	soid varchar(32),
	quid varchar(32)
);

CREATE TABLE IF NOT EXISTS wms_soview (
	asco varchar(32),
	soid varchar(32),
	quid varchar(32)
);

CREATE TABLE IF NOT EXISTS sap_tranpriceview (
	inco varchar(32),
	asco varchar(32),
	fromcoid varchar(32),
	tocoid varchar(32),
	soid varchar(32),
	pric decimal(18,4),
	crdt datetime
);

-- Invoice tasks handed to the invoicing side, which fills invoiceno.
CREATE TABLE IF NOT EXISTS tb_invoice (
	id bigint IDENTITY NOT NULL,
	taskbiid varchar(64),
	orderbiid varchar(100),
	invoicetitle varchar(255),
	rema varchar(500),
	skuname varchar(255),
	countunit varchar(16),
	sumqty decimal(18,4),
	unitprice decimal(18,4),
	sumprices decimal(18,4),
	invoicestat varchar(4),
	invoicetype varchar(8),
	createdate datetime,
	iswriteback varchar(4),
	soid int,
	printcount int NOT NULL DEFAULT 0,
	coid varchar(32),
	orgcode varchar(64),
	BankAccountNumber varchar(255),
	AddressTelephone varchar(255),
	fsid varchar(32),
	fsna varchar(100),
	taxrate varchar(16),
	invoiceno varchar(64),
	PRIMARY KEY (id)
);

-- Items sent to SAP (not the item master of the main database).
CREATE TABLE IF NOT EXISTS inve (
	inco varchar(32),
	asco varchar(32),
	issap int
);
