-- Three approved SF orders of the single item I8 (a product, inpr P) in W1 for owner O1: BO1 and BO2 of one piece
-- (BO1 holding a reservation), BO3 of two pieces.
delete from obma; delete from oude; delete from fsma; delete from fsde; delete from slst; delete from obbm;
REPLACE INTO inve (gco, gna, unit, inpr, newe, grwe) VALUES ('I8', '筒灯', '个', 'P', 0.3000, 0.4000);
insert into obma(biid,soco,whco,owco,cotl,orid,lpco,lpid,buty,bity,flag,stat,fastStat,skus,qtst,crdt,shco) values
('BO1','SO1','W1','O1','C1','0101','SF','SF1001','outOrder','EBUS',11,0,0,'I8*1','1',now(),'S1'),
('BO2','SO2','W1','O1','C1','0101','SF','SF1002','outOrder','EBUS',11,0,0,'I8*1','1',now(),'S1'),
('BO3','SO3','W1','O1','C1','0101','SF','SF1003','outOrder','EBUS',11,0,0,'I8*2','2',now(),'S1');
insert into oude(biid,roid,inco,baco,bxfl,qty,fqty,gqty,tqty) values
('BO1','00001','I8','I8','04',1,0,0,0),('BO2','00001','I8','I8','04',1,0,0,0),('BO3','00001','I8','I8','04',2,0,0,0);
insert into slst(biid,buty,soco,soty,whco,owco,cotl,whid,baco,bxfl,inco,btno,qty,flag,crdt) values
('BO1','outOrder','BO1','outOrder','W1','O1','C1','W1-A-01','I8','04','I8','B1',1,'0',now());
