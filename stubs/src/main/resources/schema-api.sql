-- Tables of the outside services' stand-ins (com.welridor.api), in the program's MariaDB database.

-- Requests sent to the outside servers (ESB/SAP, IDS, TMS, billing, JD, distribution).
CREATE TABLE IF NOT EXISTS apilog (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	svc VARCHAR(64),
	method VARCHAR(64),
	biid VARCHAR(64),
	body LONGTEXT,
	crdt DATETIME
);

-- Waybill numbers issued by the carriers; stat 0 issued, 1 confirmed, 9 cancelled.
CREATE TABLE IF NOT EXISTS blip (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	biid VARCHAR(64),
	lpco VARCHAR(32),
	loco VARCHAR(64),
	weig VARCHAR(32),
	stat INT NOT NULL DEFAULT 0,
	crdt DATETIME
);

-- Carriers barred on a sales platform.
CREATE TABLE IF NOT EXISTS lpbl (
	ptco VARCHAR(32) NOT NULL,
	lpco VARCHAR(32) NOT NULL,
	PRIMARY KEY (ptco, lpco)
);

-- Parcels of shipped orders pushed back to order distribution.
CREATE TABLE IF NOT EXISTS odhx (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	phid VARCHAR(64),
	soco VARCHAR(64),
	odid VARCHAR(64),
	bity VARCHAR(32),
	loco VARCHAR(32),
	owco VARCHAR(32),
	grwe DECIMAL(18,4),
	volu DECIMAL(18,4),
	fhdt DATETIME,
	fhna VARCHAR(100),
	fhus VARCHAR(32),
	crdt DATETIME
);

CREATE TABLE IF NOT EXISTS bgma (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	phid VARCHAR(64),
	bgid VARCHAR(128),
	loco VARCHAR(32),
	loid VARCHAR(64),
	grwe DECIMAL(18,4)
);

CREATE TABLE IF NOT EXISTS bgde (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	bgid VARCHAR(128),
	inco VARCHAR(32),
	qty DECIMAL(18,4)
);

-- Transfer plan lines (heads in ppma): gqty picked, tqty locked, cqty reviewed.
CREATE TABLE IF NOT EXISTS ppde (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	biid VARCHAR(64),
	inco VARCHAR(32),
	qty DECIMAL(18,4) NOT NULL DEFAULT 0,
	gqty DECIMAL(18,4) NOT NULL DEFAULT 0,
	tqty DECIMAL(18,4) NOT NULL DEFAULT 0,
	cqty DECIMAL(18,4) NOT NULL DEFAULT 0
);

-- Transfer-out bills made on truck-order approval.
CREATE TABLE IF NOT EXISTS pbma (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	soco VARCHAR(64),
	crdt DATETIME
);

CREATE TABLE IF NOT EXISTS pbde (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	pbid BIGINT,
	baco VARCHAR(64),
	inco VARCHAR(32),
	bxfl VARCHAR(4),
	btno VARCHAR(64),
	whid VARCHAR(64),
	qty DECIMAL(18,4),
	crus VARCHAR(32),
	crna VARCHAR(100)
);

-- JIT out plans: flag as the order flags (16/17 picking, 19 on a truck, 100 closed), stat 11/20 review.
CREATE TABLE IF NOT EXISTS voma (
	biid VARCHAR(64) PRIMARY KEY,
	flag INT NOT NULL DEFAULT 0,
	stat INT NOT NULL DEFAULT 0,
	pfwh VARCHAR(32),
	frow VARCHAR(32),
	cotl VARCHAR(32),
	lpco VARCHAR(32),
	whco VARCHAR(32),
	aity VARCHAR(32),
	aico VARCHAR(64),
	rema VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS vode (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	biid VARCHAR(64),
	inco VARCHAR(32),
	qty DECIMAL(18,4) NOT NULL DEFAULT 0,
	gqty DECIMAL(18,4) NOT NULL DEFAULT 0,
	tqty DECIMAL(18,4) NOT NULL DEFAULT 0,
	cqty DECIMAL(18,4) NOT NULL DEFAULT 0
);

-- JIT out bills made on truck-order approval.
CREATE TABLE IF NOT EXISTS vbma (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	soco VARCHAR(64),
	crdt DATETIME
);

CREATE TABLE IF NOT EXISTS vbde (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	vbid BIGINT,
	baco VARCHAR(64),
	inco VARCHAR(32),
	bxfl VARCHAR(4),
	btno VARCHAR(64),
	whid VARCHAR(64),
	qty DECIMAL(18,4),
	crus VARCHAR(32),
	crna VARCHAR(100)
);

-- Error records of the purchase service (order-purchase).
CREATE TABLE IF NOT EXISTS erbi (
	id BIGINT AUTO_INCREMENT PRIMARY KEY,
	biid VARCHAR(64),
	moid VARCHAR(32),
	stat INT,
	lost INT NOT NULL DEFAULT 0,
	rema VARCHAR(1000),
	crdt DATETIME
);

-- Transfer-plan and carrier-account columns the goods-transfer and logistics services keep beside the ones order-out reads.
ALTER TABLE ppma ADD COLUMN IF NOT EXISTS stat INT, ADD COLUMN IF NOT EXISTS pfwh VARCHAR(32), ADD COLUMN IF NOT EXISTS frow VARCHAR(32),
	ADD COLUMN IF NOT EXISTS cotl VARCHAR(32), ADD COLUMN IF NOT EXISTS lpco VARCHAR(32), ADD COLUMN IF NOT EXISTS whco VARCHAR(32),
	ADD COLUMN IF NOT EXISTS aity VARCHAR(32), ADD COLUMN IF NOT EXISTS aico VARCHAR(64), ADD COLUMN IF NOT EXISTS rema VARCHAR(500),
	ADD COLUMN IF NOT EXISTS tawe DECIMAL(18,4), ADD COLUMN IF NOT EXISTS tavo DECIMAL(18,4);
ALTER TABLE baep ADD COLUMN IF NOT EXISTS county VARCHAR(64);
