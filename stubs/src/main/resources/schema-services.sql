-- Tables of the warehouse services' stand-ins (com.welridor.base, stock, common.wms, authorize), in the program's MariaDB database.

-- Users (gco = user id); UserService and UsinService.
CREATE TABLE IF NOT EXISTS usin (
	gco varchar(32) NOT NULL,
	gna varchar(100),
	orid varchar(32),
	PRIMARY KEY (gco)
);

-- Consolidation areas of a warehouse; stat 0 free, 1 held by the load plan biid.
CREATE TABLE IF NOT EXISTS cars (
	gco varchar(32) NOT NULL,
	gna varchar(100),
	whco varchar(32),
	type varchar(8),
	stat int NOT NULL DEFAULT 0,
	biid varchar(64),
	buty varchar(32),
	PRIMARY KEY (gco)
);

-- Geographic data (province names and their line codes).
CREATE TABLE IF NOT EXISTS gein (
	id bigint NOT NULL AUTO_INCREMENT,
	gna varchar(100),
	subordinatelinecode varchar(255),
	PRIMARY KEY (id)
);

-- System parameters.
CREATE TABLE IF NOT EXISTS sypz (
	syco varchar(64) NOT NULL,
	syva varchar(255),
	syty varchar(8),
	rema varchar(500),
	crdt datetime,
	PRIMARY KEY (syco)
);

-- Messages a queue listener failed to handle.
CREATE TABLE IF NOT EXISTS mqerlo (
	id bigint NOT NULL AUTO_INCREMENT,
	method varchar(100),
	format int,
	content longtext,
	erro text,
	crdt datetime,
	PRIMARY KEY (id)
);

-- Pool of courier tracking numbers; stat 0 free, 1 used.
CREATE TABLE IF NOT EXISTS cour (
	exco varchar(64) NOT NULL,
	stat int NOT NULL DEFAULT 0,
	usdt datetime,
	PRIMARY KEY (exco)
);

-- Barcode stock: qty on hand and uqty not reserved, per location, barcode and batch.
CREATE TABLE IF NOT EXISTS stnu (
	id bigint NOT NULL AUTO_INCREMENT,
	whco varchar(32),
	whid varchar(64),
	cotl varchar(32),
	baco varchar(64),
	bxfl varchar(4),
	inco varchar(32),
	btno varchar(64),
	btdt varchar(19),
	qty decimal(18,4) NOT NULL DEFAULT 0,
	uqty decimal(18,4) NOT NULL DEFAULT 0,
	PRIMARY KEY (id),
	KEY stnu_barcode (whid, baco, bxfl),
	KEY stnu_item (whco, inco)
);

-- Reservations of barcode stock for orders; flag 0 reserved, 1 picked down, 2 pick skipped.
CREATE TABLE IF NOT EXISTS slst (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	buty varchar(32),
	soco varchar(64),
	soty varchar(32),
	whco varchar(32),
	owco varchar(32),
	cotl varchar(32),
	whid varchar(64),
	baco varchar(64),
	bxfl varchar(4),
	inco varchar(32),
	btno varchar(64),
	btdt varchar(19),
	qty decimal(18,4) NOT NULL DEFAULT 0,
	iqty decimal(18,4) NOT NULL DEFAULT 0,
	dqty decimal(18,4) NOT NULL DEFAULT 0,
	lqty decimal(18,4) NOT NULL DEFAULT 0,
	isct int NOT NULL DEFAULT 0,
	lkty varchar(32),
	flag varchar(4) NOT NULL DEFAULT '0',
	stat varchar(4),
	rema varchar(500),
	crus varchar(32),
	crdt datetime,
	PRIMARY KEY (id),
	KEY slst_order (biid, buty)
);

-- Registered barcodes other than item and batch codes (boxes "02", packing codes "06"); usfl 1 = occupied.
CREATE TABLE IF NOT EXISTS barc (
	baco varchar(64) NOT NULL,
	bxfl varchar(4) NOT NULL,
	inco varchar(32),
	usfl int NOT NULL DEFAULT 0,
	PRIMARY KEY (baco, bxfl)
);

-- Contents of a box code.
CREATE TABLE IF NOT EXISTS pain (
	id bigint NOT NULL AUTO_INCREMENT,
	boco varchar(64),
	inco varchar(32),
	bxfl varchar(4),
	qty decimal(18,4) NOT NULL DEFAULT 0,
	PRIMARY KEY (id),
	KEY pain_boco (boco)
);

-- Batch codes and their item.
CREATE TABLE IF NOT EXISTS nwba (
	baco varchar(64) NOT NULL,
	inco varchar(32),
	PRIMARY KEY (baco)
);

-- Registered boxes.
CREATE TABLE IF NOT EXISTS bxin (
	gco varchar(64) NOT NULL,
	gna varchar(100),
	PRIMARY KEY (gco)
);

-- Owner configuration (allk = lock automatically).
CREATE TABLE IF NOT EXISTS owif (
	gco varchar(32) NOT NULL,
	gna varchar(100),
	cotl varchar(32),
	allk int,
	PRIMARY KEY (gco)
);

-- Lines of a pack-box review head (pvma); frombaco/fromchfl = the scanned code and its type.
CREATE TABLE IF NOT EXISTS pvde (
	id bigint NOT NULL AUTO_INCREMENT,
	biid varchar(64),
	baco varchar(64),
	inco varchar(32),
	bxfl varchar(4),
	frombaco varchar(64),
	fromchfl varchar(4),
	qty decimal(18,4) NOT NULL DEFAULT 0,
	crus varchar(32),
	crdt datetime,
	PRIMARY KEY (id),
	KEY pvde_biid (biid)
);

-- Print templates.
CREATE TABLE IF NOT EXISTS prcf (
	gco varchar(64) NOT NULL,
	gna varchar(100),
	PRIMARY KEY (gco)
);

-- Print jobs handed to the handheld print service.
CREATE TABLE IF NOT EXISTS prjb (
	id bigint NOT NULL AUTO_INCREMENT,
	prcf varchar(64),
	prnm varchar(100),
	url varchar(255),
	data text,
	crdt datetime,
	PRIMARY KEY (id)
);

-- Stock report rows; stat 1 = handled.
CREATE TABLE IF NOT EXISTS stlowms (
	id bigint NOT NULL AUTO_INCREMENT,
	stat int NOT NULL DEFAULT 0,
	PRIMARY KEY (id)
);

-- Columns the base-data and packing services keep beside the ones order-out reads.
ALTER TABLE whid ADD COLUMN IF NOT EXISTS whar VARCHAR(64), ADD COLUMN IF NOT EXISTS pwid VARCHAR(64);
ALTER TABLE owin ADD COLUMN IF NOT EXISTS isex INT;
ALTER TABLE inve ADD COLUMN IF NOT EXISTS inba VARCHAR(64);
ALTER TABLE pvma ADD COLUMN IF NOT EXISTS soty VARCHAR(32), ADD COLUMN IF NOT EXISTS dety VARCHAR(8), ADD COLUMN IF NOT EXISTS boco VARCHAR(64),
	ADD COLUMN IF NOT EXISTS whco VARCHAR(32), ADD COLUMN IF NOT EXISTS whid VARCHAR(64), ADD COLUMN IF NOT EXISTS owco VARCHAR(32),
	ADD COLUMN IF NOT EXISTS cotl VARCHAR(32), ADD COLUMN IF NOT EXISTS orid VARCHAR(32), ADD COLUMN IF NOT EXISTS prum VARCHAR(8),
	ADD COLUMN IF NOT EXISTS opt VARCHAR(8), ADD COLUMN IF NOT EXISTS rema VARCHAR(500), ADD COLUMN IF NOT EXISTS crus VARCHAR(32),
	ADD COLUMN IF NOT EXISTS crna VARCHAR(100), ADD COLUMN IF NOT EXISTS crdt DATETIME, ADD COLUMN IF NOT EXISTS chus VARCHAR(32),
	ADD COLUMN IF NOT EXISTS chna VARCHAR(100), ADD COLUMN IF NOT EXISTS chdt DATETIME;
