-- Main database of the order-out service (MariaDB, MySQL dialect).
-- Server settings the statements rely on: lower_case_table_names=1 (table names are spelt in
-- mixed case), sql_mode without ONLY_FULL_GROUP_BY and without strict mode, utf8mb4.
-- Columns that statements increment in place (col=col+?) are NOT NULL DEFAULT 0.

CREATE TABLE IF NOT EXISTS obma (
	biid varchar(64) NOT NULL,
	soco varchar(64),
	ptsoco varchar(64),
	pkno varchar(64),
	whco varchar(32),
	owco varchar(32),
	cotl varchar(32),
	orid varchar(32),
	lpco varchar(32),
	lpid varchar(64),
	cuid varchar(32),
	cuna varchar(100),
	shco varchar(32),
	ptco varchar(32),
	bity varchar(32),
	buty varchar(32),
	dety varchar(32),
	inty varchar(8),
	orty varchar(32),
	isbi varchar(8),
	invo varchar(8),
	ivno varchar(64),
	lico varchar(32),
	pret varchar(32),
	aity varchar(32),
	aico varchar(64),
	soty varchar(32),
	cbid varchar(64),
	gpno varchar(64),
	flag int DEFAULT 1,
	stat int,
	isck int,
	allk int,
	issp int,
	erro varchar(4),
	leve int,
	fastStat int,
	isWms int,
	gwf1 int,
	ivti int,
	ryti int,
	whfl varchar(64),
	pwid varchar(64),
	top1whid varchar(64),
	tale int,
	skun decimal(18,4),
	tanu decimal(18,4),
	tavo decimal(18,4),
	tawe decimal(18,4),
	qtst varchar(1000),
	skus varchar(1000),
	cod varchar(16),
	codNo varchar(64),
	ordeca decimal(18,4),
	ordertype varchar(32),
	ftco varchar(32),
	fpay varchar(32),
	outercode varchar(64),
	specmk varchar(255),
	remater varchar(500),
	rema varchar(500),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	chus varchar(32),
	chna varchar(100),
	chdt datetime,
	edus varchar(32),
	edna varchar(100),
	eddt datetime,
	padt datetime,
	dodt datetime,
	pudt datetime,
	pudt1 datetime,
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS oude (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	inco varchar(32),
	baco varchar(64),
	bxfl varchar(4),
	qty decimal(18,4) NOT NULL DEFAULT 0,
	fqty decimal(18,4),
	gqty decimal(18,4),
	tqty decimal(18,4) NOT NULL DEFAULT 0,
	ispk int,
	dipr decimal(18,4),
	appr decimal(18,4),
	rema varchar(500),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS noin (
	biid varchar(64) NOT NULL,
	odid varchar(64),
	orid varchar(32),
	city varchar(64),
	prov varchar(64),
	area varchar(64),
	rsad varchar(500),
	rizp varchar(16),
	cuna varchar(100),
	rena varchar(100),
	reph varchar(32),
	reca varchar(32),
	nick varchar(100),
	vbrk varchar(255),
	paym varchar(32),
	poco varchar(32),
	sellerrema varchar(1000),
	buyerrema varchar(1000),
	prfl int,
	shortAddress varchar(255),
	packageCenterName varchar(255),
	packageCenterCode varchar(64),
	expresstype varchar(32),
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS obbm (
	biid varchar(64) NOT NULL,
	soco varchar(64),
	soty varchar(32),
	rema varchar(500),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS bilp (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	numb int,
	lpco varchar(32),
	lpid varchar(64),
	status int,
	usid varchar(32),
	usna varchar(100),
	rema varchar(500),
	crdt datetime,
	site varchar(64),
	sfid varchar(64),
	sfna varchar(100),
	mdid varchar(64),
	mdna varchar(100),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS olpd (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	lpco varchar(32),
	numb int,
	baco varchar(64),
	inco varchar(32),
	bxfl varchar(4),
	qty decimal(18,4) NOT NULL DEFAULT 0,
	crdt datetime,
	crus varchar(32),
	crna varchar(100),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS pkwe (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	lpid varchar(64),
	numb int,
	weig decimal(18,4),
	wety decimal(18,4),
	hcnm varchar(100),
	hcna varchar(100),
	status int,
	orid varchar(32),
	usid varchar(32),
	usna varchar(100),
	crdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS bdbx (
	biid varchar(64) NOT NULL,
	lpid varchar(64),
	bxid varchar(64),
	flag int,
	whco varchar(32),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS cons (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	boco varchar(64),
	inco varchar(32),
	inpr varchar(8),
	qty decimal(18,4) NOT NULL DEFAULT 0,
	stat int,
	whco varchar(32),
	owco varchar(32),
	crdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS cwcf (
	whco varchar(32) NOT NULL,
	owco varchar(32) NOT NULL,
	whid varchar(64),
	rema varchar(500),
	edus varchar(32),
	edna varchar(100),
	eddt datetime,
	PRIMARY KEY (whco, owco)
);

CREATE TABLE IF NOT EXISTS owcoCons (
	owco varchar(32) NOT NULL,
	bity varchar(32) NOT NULL,
	inpr varchar(8) NOT NULL,
	stat int,
	isScan int,
	rema varchar(500),
	edus varchar(32),
	edna varchar(100),
	eddt datetime,
	PRIMARY KEY (owco, bity, inpr)
);

CREATE TABLE IF NOT EXISTS configstockout (
	bity varchar(32) NOT NULL,
	moid varchar(32),
	checkweig varchar(4),
	checkfh varchar(4),
	usid varchar(32),
	usna varchar(100),
	crdt datetime,
	PRIMARY KEY (bity)
);

CREATE TABLE IF NOT EXISTS expr (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	lpco varchar(32),
	lpid varchar(64),
	stat int,
	usid varchar(32),
	crdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS fastStock (
	id bigint NOT NULL AUTO_INCREMENT,
	batno varchar(32),
	baco varchar(64),
	inco varchar(32),
	bxfl varchar(4),
	qty decimal(18,4),
	uqty decimal(18,4),
	whid varchar(64),
	whco varchar(32),
	owco varchar(32),
	cotl varchar(32),
	btno varchar(64),
	btdt datetime,
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS froz (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	buty varchar(32),
	stat int,
	frozdt datetime,
	frozusid varchar(32),
	frozusna varchar(100),
	frozrema varchar(500),
	unfrozdt datetime,
	unfrozusid varchar(32),
	unfrozusna varchar(100),
	unfrozrema varchar(500),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS fsma (
	biid varchar(64) NOT NULL,
	flag int,
	stat int,
	whco varchar(32),
	owco varchar(32),
	cotl varchar(32),
	orid varchar(32),
	lpco varchar(32),
	skus varchar(500),
	skun decimal(18,4),
	smot decimal(18,4),
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS fsde (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	inco varchar(32),
	baco varchar(64),
	qty decimal(18,4),
	rema varchar(500),
	crus varchar(32),
	crdt datetime,
	stat int,
	soid int,
	oubi varchar(64),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS ipac (
	moid varchar(32) NOT NULL,
	ipac int,
	isJh int,
	edus varchar(32),
	edna varchar(100),
	eddt datetime,
	PRIMARY KEY (moid)
);

CREATE TABLE IF NOT EXISTS lobd (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	obid varchar(64),
	roid varchar(10),
	buty varchar(32),
	aity varchar(32),
	aico varchar(64),
	soty varchar(32),
	soco varchar(64),
	whco varchar(32),
	stat int,
	flag int,
	rema varchar(500),
	lpco varchar(32),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS lode (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	obid varchar(64),
	pbid varchar(64),
	inco varchar(32),
	baco varchar(64),
	qty decimal(18,4) NOT NULL DEFAULT 0,
	whid varchar(64),
	bxfl varchar(4),
	btno varchar(64),
	crus varchar(32),
	crdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS loma (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64) NOT NULL,
	buty varchar(32),
	soty varchar(32),
	soco varchar(64),
	flag int,
	orid varchar(32),
	lpco varchar(32),
	rema varchar(500),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	chus varchar(32),
	chna varchar(100),
	chdt datetime,
	PRIMARY KEY (biid),
	UNIQUE KEY (id)
);

CREATE TABLE IF NOT EXISTS ltma (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64) NOT NULL,
	buty varchar(32),
	soty varchar(32),
	soco varchar(64),
	bity varchar(32),
	inty varchar(8),
	invo varchar(8),
	flag int,
	stat int,
	upstate varchar(4),
	orid varchar(32),
	lpco varchar(32),
	lico varchar(32),
	aity varchar(32),
	aico varchar(64),
	waid varchar(64) DEFAULT '',
	tale int,
	ptpe int,
	smot decimal(18,4),
	smqt decimal(18,4),
	skun decimal(18,4),
	tanu decimal(18,4),
	tavo decimal(18,4),
	tawe decimal(18,4),
	owco varchar(32),
	cotl varchar(32),
	whco varchar(32),
	rema varchar(500),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	chus varchar(32),
	chna varchar(100),
	chdt datetime,
	PRIMARY KEY (biid),
	UNIQUE KEY (id)
);

CREATE TABLE IF NOT EXISTS ltde (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	inco varchar(32),
	baco varchar(64),
	qty decimal(18,4),
	fqty decimal(18,4) NOT NULL DEFAULT 0,
	tqty decimal(18,4),
	orid varchar(32),
	soid int,
	oubi varchar(64),
	prfl int,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS ltdb (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	inco varchar(32),
	baco varchar(64),
	qty decimal(18,4),
	fqty decimal(18,4) NOT NULL DEFAULT 0,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS cbms (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	carid varchar(64),
	crus varchar(32),
	crdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS ptma (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64) NOT NULL,
	buty varchar(32),
	soty varchar(32),
	soco varchar(64),
	bity varchar(32),
	inty varchar(8),
	flag int,
	stat int,
	tale int,
	sius varchar(32),
	sina varchar(100),
	opna varchar(100),
	waid varchar(64),
	lico varchar(32),
	jhArea varchar(64),
	orid varchar(32),
	owco varchar(32),
	cotl varchar(32),
	whco varchar(32),
	rema varchar(500),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	chus varchar(32),
	chna varchar(100),
	chdt datetime,
	PRIMARY KEY (biid),
	UNIQUE KEY (id)
);

CREATE TABLE IF NOT EXISTS ptde (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	inco varchar(32),
	baco varchar(64),
	qty decimal(18,4),
	fqty decimal(18,4),
	orid varchar(32),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS pkln (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	inco varchar(32),
	baco varchar(64),
	qty decimal(18,4),
	fqty decimal(18,4),
	orid varchar(32),
	soid varchar(16),
	usid varchar(32),
	usna varchar(100),
	crdt datetime,
	oubi varchar(64),
	whid varchar(64),
	outy varchar(32),
	buty varchar(32),
	stat int,
	dety varchar(8),
	flag varchar(8),
	bxfl varchar(4),
	rema varchar(500),
	btno varchar(64),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS pkma (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64) NOT NULL,
	buty varchar(32),
	soty varchar(32),
	soco varchar(64),
	dety varchar(32),
	flag int,
	orid varchar(32),
	owco varchar(32),
	cotl varchar(32),
	whco varchar(32),
	rema varchar(500),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	chus varchar(32),
	chna varchar(100),
	chdt datetime,
	edus varchar(32),
	edna varchar(100),
	eddt datetime,
	PRIMARY KEY (biid),
	UNIQUE KEY (id)
);

CREATE TABLE IF NOT EXISTS pkde (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	pbid varchar(64),
	pbty varchar(32),
	soid int,
	inco varchar(32),
	baco varchar(64),
	qty decimal(18,4) NOT NULL DEFAULT 0,
	whid varchar(64),
	bxfl varchar(4),
	btno varchar(64),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS obox (
	id bigint NOT NULL AUTO_INCREMENT,
	pkid varchar(64),
	biid varchar(64),
	inco varchar(32),
	baco varchar(64),
	bxfl varchar(4),
	qty decimal(18,4),
	fqty decimal(18,4),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS odst (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	soco varchar(64),
	soty varchar(32),
	stat varchar(32),
	whco varchar(32),
	owco varchar(32),
	isbk int DEFAULT 0,
	crus varchar(32),
	crna varchar(100),
	rema varchar(500),
	crdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS ofma (
	biid varchar(64) NOT NULL,
	moid varchar(32),
	ipac int,
	isJh int,
	crdt datetime,
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS ofpk (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	soco varchar(64),
	boco varchar(64),
	bofl varchar(4),
	baco varchar(64),
	inco varchar(32),
	bxfl varchar(4),
	qty decimal(18,4),
	stat int,
	prnu int,
	pxdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS olma (
	biid varchar(64) NOT NULL,
	buty varchar(32),
	soty varchar(32),
	soco varchar(64),
	flag int,
	orid varchar(32),
	owco varchar(32),
	cotl varchar(32),
	whco varchar(32),
	rema varchar(500),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	chus varchar(32),
	chna varchar(100),
	chdt datetime,
	eddt datetime,
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS olde (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	inco varchar(32),
	baco varchar(64),
	qty decimal(18,4) NOT NULL DEFAULT 0,
	whid varchar(64),
	bxfl varchar(4),
	btno varchar(64),
	rema varchar(500),
	crus varchar(32),
	crdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS ooma (
	biid varchar(64) NOT NULL,
	buty varchar(32),
	dety varchar(32),
	soco varchar(64),
	flag int,
	orid varchar(32),
	owco varchar(32),
	cotl varchar(32),
	whco varchar(32),
	rema varchar(500),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	chus varchar(32),
	chna varchar(100),
	chdt datetime,
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS oode (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	inco varchar(32),
	baco varchar(64),
	qty decimal(18,4) NOT NULL DEFAULT 0,
	whid varchar(64),
	bxfl varchar(4),
	btno varchar(64),
	rema varchar(500),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS otdt (
	id bigint NOT NULL AUTO_INCREMENT,
	dyco varchar(32) NOT NULL,
	dyna varchar(100),
	isys int,
	stat int,
	rema varchar(500),
	PRIMARY KEY (dyco),
	UNIQUE KEY (id)
);

CREATE TABLE IF NOT EXISTS rfma (
	biid varchar(64) NOT NULL,
	buty varchar(32),
	flag int,
	rema varchar(500),
	edus varchar(32),
	edna varchar(100),
	eddt datetime,
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS rema (
	biid varchar(64) NOT NULL,
	soco varchar(64),
	soty varchar(32),
	buty varchar(32),
	flag int,
	orid varchar(32),
	owco varchar(32),
	cotl varchar(32),
	whco varchar(32),
	rema varchar(500),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	chus varchar(32),
	chna varchar(100),
	chdt datetime,
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS rede (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	inco varchar(32),
	baco varchar(64),
	bxfl varchar(4),
	qty decimal(18,4),
	fqty decimal(18,4),
	obid int DEFAULT 0,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS rebd (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	inco varchar(32),
	baco varchar(64),
	bxfl varchar(4),
	qty decimal(18,4),
	fqty decimal(18,4),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS reerbi (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	moid varchar(32),
	stat int,
	lost int DEFAULT 0,
	rema varchar(1000),
	crdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS ruls (
	id bigint NOT NULL AUTO_INCREMENT,
	runa varchar(100),
	orid varchar(32),
	whco varchar(32),
	isbi varchar(8),
	tale int,
	lico varchar(255),
	inty varchar(8),
	prov varchar(64),
	coid varchar(255),
	invo varchar(8),
	isinvo int,
	obmaLpid int,
	cuid int,
	whfl varchar(255),
	trace int,
	iscompy int,
	vaty varchar(32),
	pkva int,
	cuin varchar(32),
	lpin varchar(255),
	warea int,
	billinty int,
	billtale int,
	ornu int,
	sonu int,
	gonu int,
	biidnu int,
	taskNU int,
	pret varchar(32),
	isstrf int,
	platlist varchar(1000),
	owidlist varchar(1000),
	skus int,
	skue int,
	incoNUs int,
	incoNUe int,
	isJh int,
	edus varchar(32),
	edna varchar(100),
	eddt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS spma (
	biid varchar(64) NOT NULL,
	soco varchar(64),
	dety varchar(8),
	flag int,
	orid varchar(32),
	whco varchar(32),
	owco varchar(32),
	rema varchar(500),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	chus varchar(32),
	chna varchar(100),
	chdt datetime,
	edus varchar(32),
	edna varchar(100),
	eddt datetime,
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS spde (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	inco varchar(32),
	baco varchar(64),
	bxfl varchar(4),
	btno varchar(64),
	soid int,
	obty varchar(32),
	oubi varchar(64),
	qty decimal(18,4),
	fqty decimal(18,4) NOT NULL DEFAULT 0,
	flag int,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS stbi (
	biid varchar(64) NOT NULL,
	moid varchar(32),
	stat int,
	ryti int,
	isjjf int,
	ladt datetime,
	jfdt datetime,
	crdt datetime,
	rema varchar(500),
	usid varchar(32),
	usna varchar(100),
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS whlockCig (
	whco varchar(32) NOT NULL,
	stat int,
	rema varchar(500),
	crus varchar(32),
	crna varchar(100),
	crdt datetime,
	eddt datetime,
	PRIMARY KEY (whco)
);

CREATE TABLE IF NOT EXISTS printPz (
	id bigint NOT NULL AUTO_INCREMENT,
	whco varchar(32),
	owco varchar(32),
	type int,
	lpco varchar(32),
	stat int,
	printNote int,
	ipac int,
	isJh int,
	edus varchar(32),
	edna varchar(100),
	eddt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS jdqe (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	lpid varchar(64),
	crus varchar(32),
	rema varchar(500),
	crdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS usnum (
	gco varchar(32) NOT NULL,
	gna varchar(100),
	qty int NOT NULL DEFAULT 0,
	PRIMARY KEY (gco)
);

CREATE TABLE IF NOT EXISTS csit (
	id bigint NOT NULL AUTO_INCREMENT,
	mergecode varchar(64),
	dispatchcode varchar(64),
	warhousecode varchar(32),
	tradeId varchar(64),
	code varchar(64),
	crdt datetime,
	padt datetime,
	okdt datetime,
	ordertype varchar(32),
	realordertype varchar(32),
	shopcode varchar(32),
	deliverydate datetime,
	whco varchar(32),
	inse varchar(64),
	qty decimal(18,4),
	amount decimal(18,4),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS csde (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	inse varchar(64),
	qty decimal(18,4),
	amount decimal(18,4),
	inco varchar(32),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS invoice (
	id bigint NOT NULL AUTO_INCREMENT,
	ordeno varchar(64),
	invoiceno varchar(64),
	amount decimal(18,4),
	title varchar(255),
	content varchar(255),
	skucode varchar(64),
	invoicetype varchar(8),
	orgcode varchar(64),
	BankAccountNumber varchar(255),
	AddressTelephone varchar(255),
	remark1 decimal(18,4),
	remark2 varchar(255),
	fsid varchar(32),
	fsna varchar(100),
	taxrate varchar(16),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS tb_invoice (
	id bigint NOT NULL AUTO_INCREMENT,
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
	tradeid varchar(64),
	invoiceno varchar(64),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS sap_so_head (
	biid varchar(64) NOT NULL,
	whco varchar(32),
	orid varchar(32),
	fsid varchar(32),
	moid varchar(32),
	rsap varchar(4),
	rsdt datetime,
	rema varchar(500),
	ryti int,
	iswy varchar(4),
	ppdt varchar(32),
	sapno varchar(255),
	stat varchar(8),
	outchdtstart datetime,
	outchdtend datetime,
	crus varchar(32),
	crdt datetime,
	chdt datetime,
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS sap_so_detail (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	inco varchar(32),
	pric decimal(18,4),
	qty decimal(18,4),
	supr decimal(18,4),
	bath varchar(32),
	orty varchar(32),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS sap_detail (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	roid varchar(10),
	inco varchar(32),
	pric decimal(18,4),
	qty decimal(18,4),
	supr decimal(18,4),
	bath varchar(32),
	PRIMARY KEY (id)
);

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

CREATE TABLE IF NOT EXISTS sap_waho (
	waid varchar(32) NOT NULL,
	cpid varchar(32),
	gco varchar(32),
	PRIMARY KEY (waid)
);

CREATE TABLE IF NOT EXISTS shoptosto (
	sapsto varchar(32) NOT NULL,
	gco varchar(32) NOT NULL,
	sapstona varchar(100),
	shipcon varchar(64),
	sendcon varchar(64),
	sendstoc varchar(64),
	progroup varchar(64),
	shipaddr varchar(255),
	disorg varchar(64),
	discan varchar(64),
	stocaddr varchar(255),
	batchs varchar(64),
	PRIMARY KEY (sapsto, gco)
);

CREATE TABLE IF NOT EXISTS fhkb (
	id bigint NOT NULL AUTO_INCREMENT,
	orid varchar(32),
	whco varchar(32),
	shco varchar(32),
	type varchar(32),
	ordercount int,
	pric decimal(18,4),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS wahoage (
	id bigint NOT NULL AUTO_INCREMENT,
	whco varchar(32),
	inco varchar(32),
	inna varchar(255),
	asco varchar(32),
	cpid varchar(32),
	spid varchar(32),
	rsap varchar(4),
	qty decimal(18,4),
	qty1 decimal(18,4),
	qty2 decimal(18,4),
	qty3 decimal(18,4),
	qty4 decimal(18,4),
	qty5 decimal(18,4),
	qty6 decimal(18,4),
	qty7 decimal(18,4),
	qty8 decimal(18,4),
	qty9 decimal(18,4),
	qty10 decimal(18,4),
	qty11 decimal(18,4),
	qty12 decimal(18,4),
	qty13 decimal(18,4),
	qty14 decimal(18,4),
	qty15 decimal(18,4),
	qty16 decimal(18,4),
	qty17 decimal(18,4),
	qty18 decimal(18,4),
	qty19 decimal(18,4),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS wahoage_new (
	id bigint NOT NULL AUTO_INCREMENT,
	whco varchar(32),
	inco varchar(32),
	inna varchar(255),
	asco varchar(32),
	cpid varchar(32),
	spid varchar(32),
	qty decimal(18,4),
	qty1 decimal(18,4),
	qty2 decimal(18,4),
	qty3 decimal(18,4),
	qty4 decimal(18,4),
	qty5 decimal(18,4),
	qty6 decimal(18,4),
	qty7 decimal(18,4),
	qty8 decimal(18,4),
	qty9 decimal(18,4),
	qty10 decimal(18,4),
	qty11 decimal(18,4),
	qty12 decimal(18,4),
	qty13 decimal(18,4),
	qty14 decimal(18,4),
	qty15 decimal(18,4),
	qty16 decimal(18,4),
	qty17 decimal(18,4),
	qty18 decimal(18,4),
	qty19 decimal(18,4),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS stlo (
	id bigint NOT NULL AUTO_INCREMENT,
	whco varchar(32),
	inco varchar(32),
	qty decimal(18,4),
	crdt datetime,
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS bain (
	id bigint NOT NULL AUTO_INCREMENT,
	whco varchar(32),
	inco varchar(32),
	qty decimal(18,4),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS inve (
	gco varchar(32) NOT NULL,
	gna varchar(255),
	asco varchar(32),
	tyco varchar(64),
	colo varchar(64),
	inst varchar(64),
	szin varchar(64),
	unit varchar(16),
	inpr varchar(8),
	bgsm varchar(8),
	issap int,
	newe decimal(18,4),
	grwe decimal(18,4),
	volu decimal(18,4),
	vole decimal(18,4),
	vowi decimal(18,4),
	vohe decimal(18,4),
	bupr decimal(18,4),
	oupa decimal(18,4),
	rema varchar(500),
	PRIMARY KEY (gco)
);

CREATE TABLE IF NOT EXISTS whco (
	gco varchar(32) NOT NULL,
	gna varchar(100),
	orid varchar(32),
	ewid varchar(32),
	PRIMARY KEY (gco)
);

CREATE TABLE IF NOT EXISTS whid (
	gco varchar(64) NOT NULL,
	gna varchar(100),
	whco varchar(32),
	whty varchar(8),
	stat int,
	PRIMARY KEY (gco)
);

CREATE TABLE IF NOT EXISTS inwh (
	id bigint NOT NULL AUTO_INCREMENT,
	gco varchar(32),
	whco varchar(32),
	whid varchar(64),
	picking varchar(64),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS owin (
	gco varchar(32) NOT NULL,
	gna varchar(100),
	cotl varchar(32),
	alpk int,
	PRIMARY KEY (gco)
);

CREATE TABLE IF NOT EXISTS orga (
	gco varchar(32) NOT NULL,
	gna varchar(100),
	PRIMARY KEY (gco)
);

CREATE TABLE IF NOT EXISTS lpin (
	gco varchar(32) NOT NULL,
	gna varchar(100),
	PRIMARY KEY (gco)
);

CREATE TABLE IF NOT EXISTS shop (
	gco varchar(32) NOT NULL,
	gna varchar(100),
	coid varchar(32),
	cona varchar(100),
	pltf varchar(32),
	alpk int,
	stat int,
	soid varchar(32),
	quid varchar(32),
	loid varchar(32),
	poid varchar(32),
	moty varchar(32),
	PRIMARY KEY (gco)
);

CREATE TABLE IF NOT EXISTS pltf (
	gco varchar(32) NOT NULL,
	gna varchar(100),
	PRIMARY KEY (gco)
);

CREATE TABLE IF NOT EXISTS baep (
	id bigint NOT NULL AUTO_INCREMENT,
	whco varchar(32),
	expressCompany varchar(32),
	expresstype varchar(32),
	contact varchar(100),
	tel varchar(32),
	mobile varchar(32),
	city varchar(64),
	address varchar(255),
	custid varchar(64),
	PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS kybj (
	inco varchar(32) NOT NULL,
	pric decimal(18,4),
	PRIMARY KEY (inco)
);

CREATE TABLE IF NOT EXISTS ppma (
	biid varchar(64) NOT NULL,
	orid varchar(32),
	flag int,
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS prbm (
	biid varchar(64) NOT NULL,
	orid varchar(32),
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS pvma (
	biid varchar(64) NOT NULL,
	soco varchar(64),
	flag int,
	PRIMARY KEY (biid)
);

CREATE TABLE IF NOT EXISTS stde (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	baco varchar(64),
	PRIMARY KEY (id)
);
