-- Master data of the other modules that the tests rely on (warehouses, owners, items, carriers, shops, users).
REPLACE INTO orga (gco, gna) VALUES ('01', '总部'), ('0101', '一仓组织');
REPLACE INTO whco (gco, gna, orid, ewid) VALUES ('W1', '一号仓', '0101', 'EW1'), ('W2', '二号仓', '0101', 'EW2');
REPLACE INTO whid (gco, gna, whco, whty, stat, whar, pwid) VALUES
	('W1-A-01', 'A区01', 'W1', '10', 1, 'A', 'W1-A'), ('W1-A-02', 'A区02', 'W1', '10', 1, 'A', 'W1-A'),
	('W1-Z-01', '月台01', 'W1', '12', 1, 'Z', 'W1-Z'), ('W2-A-01', 'A区01', 'W2', '10', 1, 'A', 'W2-A');
REPLACE INTO owin (gco, gna, cotl, alpk, isex) VALUES ('O1', '货主一', 'C1', 0, 0);
REPLACE INTO lpin (gco, gna) VALUES ('SF', '顺丰'), ('ZTO', '中通'), ('JD', '京东'), ('KYE', '跨越');
REPLACE INTO pltf (gco, gna) VALUES ('TB', '淘宝'), ('JDPT', '京东商城');
REPLACE INTO shop (gco, gna, coid, cona, pltf, alpk, stat, soid, quid, loid, poid, moty) VALUES
	('S1', '店铺一', 'C1', '公司一', 'TB', 0, 1, '1000', '10', 'L1', 'P1', 'M1');
REPLACE INTO inve (gco, gna, asco, tyco, colo, inst, szin, unit, inpr, issap, grwe, volu, vole, vowi, vohe, oupa) VALUES
	('I1', '台灯', 'SAP-I1', 'T1', '白', 'ST1', 'M', '个', 'A', 1, 1.5000, 0.0100, 0.2000, 0.2000, 0.2500, 10),
	('I2', '吸顶灯', 'SAP-I2', 'T2', '黑', 'ST2', 'L', '个', 'A', 1, 3.0000, 0.0300, 0.5000, 0.5000, 0.1200, 4),
	('I3', '纸箱', 'SAP-I3', 'T9', '', 'ST9', 'S', '个', 'C', 1, 0.2000, 0.0010, 0.3000, 0.3000, 0.3000, 50);
REPLACE INTO inwh (id, gco, whco, whid, picking) VALUES (1, 'I1', 'W1', 'W1-A-01', 'P1'), (2, 'I2', 'W1', 'W1-A-02', 'P1');
REPLACE INTO usin (gco, gna, orid) VALUES ('u1', '张三', '0101'), ('自动作业', '自动作业', '01');
