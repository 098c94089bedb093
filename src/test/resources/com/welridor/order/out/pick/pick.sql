-- Two outbound orders on one load plan LT1 and its pick task PT1: BO1 takes 2 x I1, BO2 1 x I1 and 2 x I2;
-- stock and reservations at W1-A-01 (I1) and W1-A-02 (I2).
delete from obma; delete from oude; delete from ltma; delete from ltde; delete from ltdb; delete from ptma; delete from ptde; delete from pkln; delete from pkma; delete from pkde;
delete from stnu; delete from slst; delete from odst; delete from obbm; delete from froz; delete from ofma; delete from ofpk; delete from cars; delete from bilp;
insert into obma(biid,soco,whco,owco,cotl,orid,lpco,lpid,buty,bity,flag,stat,crdt,shco) values
('BO1','SO1','W1','O1','C1','0101','SF','SF1001','outOrder','EBUS',15,0,now(),'S1'),
('BO2','SO2','W1','O1','C1','0101','SF','SF1002','outOrder','EBUS',15,0,now(),'S1');
insert into oude(biid,roid,inco,baco,bxfl,qty,fqty,gqty,tqty) values
('BO1','00001','I1','I1','04',2,0,0,2),('BO2','00001','I1','I1','04',1,0,0,1),('BO2','00002','I2','I2','04',2,0,0,2);
insert into ltma(biid,buty,soty,flag,stat,orid,whco,owco,cotl,waid,crdt) values('LT1','entruckPlan','outOrder',11,'51','0101','W1','O1','C1','',now());
insert into ltde(biid,roid,inco,baco,qty,fqty,orid,soid,oubi) values('LT1','00001','I1','I1',2,0,'0101',1,'BO1'),('LT1','00002','I1','I1',1,0,'0101',2,'BO2'),('LT1','00003','I2','I2',2,0,'0101',2,'BO2');
insert into ltdb(biid,roid,inco,baco,qty,fqty) values('LT1','00001','I1','I1',3,0),('LT1','00002','I2','I2',2,0);
insert into ptma(biid,buty,soty,soco,flag,stat,orid,whco,owco,cotl,crus,crna,crdt,inty,bity) values('PT1','pickTask','entruckPlan','LT1',11,'51','0101','W1','O1','C1','u1','张三',now(),'M','EBUS');
insert into ptde(biid,roid,inco,baco,qty,fqty,orid) values('PT1','00001','I1','I1',3,0,'0101'),('PT1','00002','I2','I2',2,0,'0101');
insert into pkln(biid,roid,inco,baco,qty,fqty,orid,soid,oubi,whid,outy,buty,stat,dety,flag,bxfl,btno) values
('PT1','00001','I1','I1',2,0,'0101',1,'BO1','W1-A-01','outOrder','outOrder',0,'01','0','04','B1'),
('PT1','00002','I1','I1',1,0,'0101',2,'BO2','W1-A-01','outOrder','outOrder',0,'01','0','04','B1'),
('PT1','00003','I2','I2',2,0,'0101',2,'BO2','W1-A-02','outOrder','outOrder',0,'01','0','04','B2');
insert into stnu(whco,whid,cotl,baco,bxfl,inco,btno,btdt,qty,uqty) values('W1','W1-A-01','C1','I1','04','I1','B1','2026-12-01',10,7),('W1','W1-A-02','C1','I2','04','I2','B2','2026-12-01',10,8);
insert into slst(biid,buty,soco,soty,whco,owco,cotl,whid,baco,bxfl,inco,btno,qty,flag,crdt) values
('BO1','outOrder','BO1','outOrder','W1','O1','C1','W1-A-01','I1','04','I1','B1',2,'0',now()),
('BO2','outOrder','BO2','outOrder','W1','O1','C1','W1-A-01','I1','04','I1','B1',1,'0',now()),
('BO2','outOrder','BO2','outOrder','W1','O1','C1','W1-A-02','I2','04','I2','B2',2,'0',now());
