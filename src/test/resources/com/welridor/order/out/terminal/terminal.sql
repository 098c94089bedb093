-- Orders at each step the handheld works on, the pick task of a load plan, stock and configuration.
DELETE FROM obma; DELETE FROM oude; DELETE FROM bilp; DELETE FROM obbm; DELETE FROM froz; DELETE FROM odst; DELETE FROM stbi;
DELETE FROM ltma; DELETE FROM ltde; DELETE FROM ltdb; DELETE FROM cbms; DELETE FROM cars; DELETE FROM ptma; DELETE FROM ptde;
DELETE FROM pkln; DELETE FROM pkma; DELETE FROM pkde; DELETE FROM ofma; DELETE FROM ofpk; DELETE FROM slst; DELETE FROM stnu;
DELETE FROM rema; DELETE FROM rede; DELETE FROM rebd; DELETE FROM olpd; DELETE FROM cons; DELETE FROM owcoCons;
DELETE FROM configstockout; DELETE FROM otdt; DELETE FROM ooma; DELETE FROM oode; DELETE FROM pvma; DELETE FROM pvde;
DELETE FROM obox; DELETE FROM prcf; DELETE FROM prjb; DELETE FROM spma; DELETE FROM spde; DELETE FROM olma; DELETE FROM olde;
DELETE FROM loma; DELETE FROM lode; DELETE FROM lobd; DELETE FROM ipac; DELETE FROM pkwe;

REPLACE INTO usin (gco, gna, orid) VALUES ('u2', '李四', '0101');
REPLACE INTO whid (gco, gna, whco, whty, stat, whar, pwid) VALUES ('W1-B-01', 'B区01', 'W1', '4', 1, 'B', 'W1-B');
INSERT INTO configstockout (bity, moid, checkweig, checkfh) VALUES ('B2C', 'oqc', '0', '0'), ('B2B', 'packBox', '0', '0'),
	('B2T', 'truckOrder', '0', '1');
INSERT INTO owcoCons (owco, bity, inpr, stat, isScan) VALUES ('O1', 'B2C', 'B', 0, 0);
INSERT INTO otdt (dyco, dyna, stat) VALUES ('D1', '报废出库', 1), ('D2', '样品出库', 1), ('D3', '停用类型', 0);
INSERT INTO prcf (gco, gna) VALUES ('BOXLBL', '箱标');
INSERT INTO stnu (whco, whid, cotl, baco, bxfl, inco, btno, btdt, qty, uqty) VALUES
	('W1', 'W1-A-01', 'C1', 'I1', '04', 'I1', 'B1', '2026-01-01', 10, 8), ('W1', 'W1-A-02', 'C1', 'I2', '04', 'I2', 'B1', '2026-01-01', 10, 9),
	('W1', 'W1-B-01', 'C1', 'I1', '04', 'I1', 'default', '2026-02-01', 5, 5), ('W1', 'W1-B-01', 'C1', 'I2', '04', 'I2', 'default', '2026-02-01', 5, 5);

-- BO1 picked (review by scanning), BO2 a picked wholesale order, BO3 picked (quick review), BO4 picked for packing
-- review, BO5 on the pick task PT1 (packed while picking), BO6 approved for manual stock-out, BO7 reviewed for the truck.
INSERT INTO obma (biid, soco, whco, owco, cotl, orid, lpco, lpid, flag, stat, orty, buty, bity, issp, aity) VALUES
	('BO1', 'SO1', 'W1', 'O1', 'C1', '0101', 'SF', 'LP1', 17, 1, 'retail', 'outOrder', 'B2C', 0, ''),
	('BO2', 'SO2', 'W1', 'O1', 'C1', '0101', 'SF', 'LP2', 17, 1, 'wholesale', 'outOrder', 'B2C', 0, ''),
	('BO3', 'SO3', 'W1', 'O1', 'C1', '0101', 'SF', 'LP3', 17, 1, 'retail', 'outOrder', 'B2C', 0, ''),
	('BO4', 'SO4', 'W1', 'O1', 'C1', '0101', 'SF', 'LP4', 17, 1, 'retail', 'outOrder', 'B2B', 0, ''),
	('BO5', 'SO5', 'W1', 'O1', 'C1', '0101', 'SF', 'LP5', 15, 1, 'retail', 'outOrder', 'B2C', 0, 'pickTask'),
	('BO6', 'SO6', 'W1', 'O1', 'C1', '0101', 'ZTO', 'LP6', 11, 1, 'retail', 'outOrder', 'B2C', 0, ''),
	('BO7', 'SO7', 'W1', 'O1', 'C1', '0101', 'SF', 'LP7', 17, 20, 'retail', 'outOrder', 'B2T', 0, '');
INSERT INTO oude (biid, roid, inco, baco, bxfl, qty, tqty, ispk) VALUES
	('BO1', '1', 'I1', 'I1', '04', 2, 0, 1), ('BO1', '2', 'I2', 'I2', '04', 1, 0, 1), ('BO2', '1', 'I1', 'I1', '04', 1, 0, 1),
	('BO3', '1', 'I2', 'I2', '04', 3, 0, 1), ('BO4', '1', 'I1', 'I1', '04', 2, 0, 1), ('BO4', '2', 'I2', 'I2', '04', 1, 0, 1),
	('BO5', '1', 'I1', 'I1', '04', 2, 2, 1), ('BO5', '2', 'I2', 'I2', '04', 1, 1, 1), ('BO6', '1', 'I1', 'I1', '04', 2, 0, 1),
	('BO6', '2', 'I2', 'I2', '04', 1, 0, 1), ('BO7', '1', 'I1', 'I1', '04', 2, 0, 1), ('BO7', '2', 'I2', 'I2', '04', 1, 0, 1);
INSERT INTO bilp (biid, numb, lpco, lpid) VALUES ('BO1', 1, 'SF', 'LP1'), ('BO2', 1, 'SF', 'LP2'), ('BO3', 1, 'SF', 'LP3'),
	('BO4', 1, 'SF', 'LP4'), ('BO5', 1, 'SF', 'LP5'), ('BO7', 1, 'SF', 'LP7');
INSERT INTO slst (biid, buty, soco, soty, whco, owco, cotl, whid, baco, bxfl, inco, btno, qty, flag, lkty) VALUES
	('BO1', 'outOrder', 'PK0', 'pickDown', 'W1', 'O1', 'C1', 'W1-A-01', 'I1', '04', 'I1', 'B1', 2, '1', 'pickDownLock'),
	('BO1', 'outOrder', 'PK0', 'pickDown', 'W1', 'O1', 'C1', 'W1-A-02', 'I2', '04', 'I2', 'B1', 1, '1', 'pickDownLock'),
	('BO2', 'outOrder', 'PK0', 'pickDown', 'W1', 'O1', 'C1', 'W1-A-01', 'I1', '04', 'I1', 'B1', 1, '1', 'pickDownLock'),
	('BO3', 'outOrder', 'PK0', 'pickDown', 'W1', 'O1', 'C1', 'W1-A-02', 'I2', '04', 'I2', 'B1', 3, '1', 'pickDownLock'),
	('BO5', 'outOrder', 'SO5', 'outOrder', 'W1', 'O1', 'C1', 'W1-A-01', 'I1', '04', 'I1', 'B1', 2, '0', 'stockLock'),
	('BO5', 'outOrder', 'SO5', 'outOrder', 'W1', 'O1', 'C1', 'W1-A-02', 'I2', '04', 'I2', 'B1', 1, '0', 'stockLock'),
	('BO7', 'outOrder', 'PK0', 'pickDown', 'W1', 'O1', 'C1', 'W1-A-01', 'I1', '04', 'I1', 'B1', 2, '1', 'pickDownLock'),
	('BO7', 'outOrder', 'PK0', 'pickDown', 'W1', 'O1', 'C1', 'W1-A-02', 'I2', '04', 'I2', 'B1', 1, '1', 'pickDownLock');
INSERT INTO pkma (biid, buty, soty, soco, flag, orid, whco, owco) VALUES ('PK4', 'pickDown', 'pickTask', 'PT0', 11, '0101', 'W1', 'O1');
INSERT INTO pkde (biid, roid, pbid, pbty, inco, baco, qty, whid, bxfl, btno) VALUES
	('PK4', '1', 'BO4', 'outOrder', 'I1', 'I1', 2, 'W1-A-01', '04', 'B1'), ('PK4', '2', 'BO4', 'outOrder', 'I2', 'I2', 1, 'W1-A-02', '04', 'B1');

-- Load plan LT1 with its confirmed pick task PT1 (on cart CAR1, bay JH1) for BO5; task PT3 of plan LT3 is still free.
INSERT INTO ltma (biid, buty, soty, flag, stat, orid, aity, aico, whco, owco, ptpe) VALUES
	('LT1', 'entruckPlan', 'outOrder', 11, 51, '0101', 'pickTask', 'PT1', 'W1', 'O1', 0),
	('LT3', 'entruckPlan', 'outOrder', 11, 51, '0101', 'pickTask', 'PT3', 'W1', 'O1', 1);
INSERT INTO ltde (biid, roid, inco, baco, qty, fqty, oubi, soid) VALUES ('LT1', '1', 'I1', 'I1', 2, 0, 'BO5', 1),
	('LT1', '2', 'I2', 'I2', 1, 0, 'BO5', 1);
INSERT INTO ltdb (biid, roid, inco, baco, qty, fqty) VALUES ('LT1', '1', 'I1', 'I1', 2, 2), ('LT1', '2', 'I2', 'I2', 1, 1);
INSERT INTO cbms (biid, carid, crus, crdt) VALUES ('LT1', 'CAR1', 'u1', NOW());
INSERT INTO cars (gco, gna, whco, stat, biid) VALUES ('JH1', '集货区1', 'W1', 1, 'LT1');
INSERT INTO ptma (biid, buty, soty, soco, flag, stat, orid, whco, owco, inty, bity, crdt) VALUES
	('PT1', 'pickTask', 'entruckPlan', 'LT1', 11, 51, '0101', 'W1', 'O1', 'S', 'B2C', NOW()),
	('PT3', 'pickTask', 'entruckPlan', 'LT3', 11, 51, '0101', 'W1', 'O1', 'M', 'B2C', NOW());
INSERT INTO ptde (biid, roid, inco, baco, qty, fqty, orid) VALUES ('PT1', '1', 'I1', 'I1', 2, 0, '0101'),
	('PT1', '2', 'I2', 'I2', 1, 0, '0101'), ('PT3', '1', 'I1', 'I1', 4, 0, '0101');
INSERT INTO pkln (biid, roid, inco, baco, qty, fqty, orid, soid, oubi, whid, outy, buty, stat, bxfl) VALUES
	('PT1', '1', 'I1', 'I1', 2, 0, '0101', '1', 'BO5', 'W1-A-01', 'outOrder', 'pickTask', 0, '04'),
	('PT1', '2', 'I2', 'I2', 1, 0, '0101', '1', 'BO5', 'W1-A-02', 'outOrder', 'pickTask', 0, '04');
INSERT INTO ipac (moid, ipac) VALUES ('B2C', 1);
