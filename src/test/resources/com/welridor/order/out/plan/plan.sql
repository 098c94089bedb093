-- Three approved SF orders of the single item DOWN (a product, inpr P) in W1 for owner O1: FO1 and FO2 of one piece
-- (FO1 holding a reservation), FO3 of two pieces.
delete from obma; delete from oude; delete from fsma; delete from fsde; delete from slst; delete from obbm;
REPLACE INTO inve (gco, gna, unit, inpr, newe, grwe) VALUES ('DOWN', '筒灯', '个', 'P', 0.3000, 0.4000);
insert into obma(biid,soco,whco,owco,cotl,orid,lpco,lpid,buty,bity,flag,stat,fastStat,skus,qtst,crdt,shco) values
('FO1','SO1','W1','O1','C1','0101','SF','SF1001','outOrder','EBUS',11,0,0,'DOWN*1','1',now(),'S1'),
('FO2','SO2','W1','O1','C1','0101','SF','SF1002','outOrder','EBUS',11,0,0,'DOWN*1','1',now(),'S1'),
('FO3','SO3','W1','O1','C1','0101','SF','SF1003','outOrder','EBUS',11,0,0,'DOWN*2','2',now(),'S1');
insert into oude(biid,roid,inco,baco,bxfl,qty,fqty,gqty,tqty) values
('FO1','00001','DOWN','DOWN','04',1,0,0,0),('FO2','00001','DOWN','DOWN','04',1,0,0,0),('FO3','00001','DOWN','DOWN','04',2,0,0,0);
insert into slst(biid,buty,soco,soty,whco,owco,cotl,whid,baco,bxfl,inco,btno,qty,flag,crdt) values
('FO1','outOrder','FO1','outOrder','W1','O1','C1','W1-A-01','DOWN','04','DOWN','B1',1,'0',now());
