-- Two picked and weighed SF orders BO1 (2 x I1) and BO2 (1 x I2) of type EBUS, whose stock-out node is the truck
-- handover; BO3 is a ZTO order still being picked.
delete from obma; delete from oude; delete from slst; delete from loma; delete from lode; delete from lobd; delete from stbi;
delete from pkwe; delete from configstockout; delete from obbm; delete from ptma; delete from pkln; delete from ltma; delete from bilp;
delete from olpd; delete from cons; delete from odst;
insert into configstockout(bity,moid,checkweig,checkfh) values('EBUS','truckOrder','1','0');
insert into obma(biid,soco,whco,owco,cotl,orid,lpco,lpid,buty,bity,flag,stat,issp,crdt,shco) values
('BO1','SO1','W1','O1','C1','0101','SF','SF1001','outOrder','EBUS',17,0,0,now(),'S1'),
('BO2','SO2','W1','O1','C1','0101','SF','SF1002','outOrder','EBUS',17,0,0,now(),'S1'),
('BO3','SO3','W1','O1','C1','0101','ZTO','ZT3001','outOrder','EBUS',16,0,0,now(),'S1');
insert into oude(biid,roid,inco,baco,bxfl,qty,fqty,gqty,tqty) values
('BO1','00001','I1','I1','04',2,0,2,2),('BO2','00001','I2','I2','04',1,0,1,1),('BO3','00001','I1','I1','04',1,0,0,1);
insert into slst(biid,buty,soco,soty,whco,owco,cotl,whid,baco,bxfl,inco,btno,qty,flag,crdt) values
('BO1','outOrder','PK1','pickDown','W1','O1','C1','W1-A-01','I1','04','I1','B1',2,'1',now()),
('BO2','outOrder','PK1','pickDown','W1','O1','C1','W1-A-02','I2','04','I2','B2',1,'1',now());
insert into pkwe(biid,lpid,numb,weig,status,crdt) values('BO1','SF1001',1,3.1,0,now()),('BO2','SF1002',1,3.0,0,now());
