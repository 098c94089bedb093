-- Outbound order BO1 (2 x I1, 1 x I2) picked down and waiting for stock-out, owner O1 in warehouse W1, with stock
-- of both items at W1-A-01 and its pick-down reservations; BO2 (1 x I1, a fast order) is approved and not picked;
-- BO3 (4 x BULB, a bulb of net weight 0.5) is shipped by the warehouse system.
delete from obma; delete from oude; delete from olma; delete from olde; delete from stnu; delete from slst; delete from odst;
delete from stbi; delete from bilp; delete from olpd; delete from pkwe; delete from barc; delete from owif; delete from orlo;
delete from cour; delete from obbm;
REPLACE INTO inve (gco, gna, unit, newe, grwe) VALUES ('BULB', '灯泡', '个', 0.5000, 0.6000);
insert into owif(gco,gna,cotl,allk) values('O1','货主一','C1',0);
insert into obma(biid,soco,whco,owco,cotl,orid,lpco,lpid,buty,bity,flag,stat,fastStat,issp,crdt,shco) values
('BO1','SO1','W1','O1','C1','0101','SF','SF1001','outOrder','EBUS',17,0,0,0,now(),'S1'),
('BO2','SO2','W1','O1','C1','0101','SF','SF1002','outOrder','EBUS',11,0,1,0,now(),'S1'),
('BO3','SO3','W1','O1','C1','0101','ZTO','ZT3001','outOrder','EBUS',17,0,0,0,now(),'S1');
insert into oude(biid,roid,inco,baco,bxfl,qty,fqty,gqty,tqty) values
('BO1','00001','I1','I1','04',2,0,2,2),('BO1','00002','I2','I2','04',1,0,1,1),('BO2','00001','I1','I1','04',1,0,0,1),('BO3','00001','BULB','BULB','04',4,0,4,4);
insert into stnu(whco,whid,cotl,baco,bxfl,inco,btno,btdt,qty,uqty) values
('W1','W1-A-01','C1','I1','04','I1','default','2026-12-01',10,10),('W1','W1-A-01','C1','I2','04','I2','default','2026-12-01',10,10),
('W1','W1','C1','BULB','04','BULB','default','2026-12-01',6,6);
insert into slst(biid,buty,soco,soty,whco,owco,cotl,whid,baco,bxfl,inco,btno,qty,flag,crdt) values
('BO1','outOrder','PK1','pickDown','W1','O1','C1','W1-A-01','I1','04','I1','default',2,'1',now()),
('BO1','outOrder','PK1','pickDown','W1','O1','C1','W1-A-01','I2','04','I2','default',1,'1',now());
