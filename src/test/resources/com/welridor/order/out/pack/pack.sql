-- Order PO1 (2 x I1, 1 x I2, type EBUS whose stock-out node is the pack review) picked down on bill PK1 of task PT1,
-- with its waybill SF1001 (parcel 1) and the pick-down reservations; box BX1 holds 2 x I1 for order PO2.
delete from obma; delete from oude; delete from pkma; delete from pkde; delete from obox; delete from pvma; delete from pvde;
delete from configstockout; delete from stbi; delete from bilp; delete from olpd; delete from slst; delete from rema;
delete from ofma; delete from ofpk; delete from ptma; delete from pkln; delete from barc; delete from pain;
insert into configstockout(bity,moid,checkweig,checkfh) values('EBUS','packBox','0','0');
insert into obma(biid,soco,whco,owco,cotl,orid,lpco,lpid,buty,bity,flag,stat,issp,crdt,shco) values
('PO1','SO1','W1','O1','C1','0101','SF','SF1001','outOrder','EBUS',17,0,1,now(),'S1'),
('PO2','SO2','W1','O1','C1','0101','SF','SF1002','outOrder','EBUS',17,0,1,now(),'S1');
insert into oude(biid,roid,inco,baco,bxfl,qty,fqty,gqty,tqty,ispk) values
('PO1','00001','I1','I1','04',2,0,2,2,1),('PO1','00002','I2','I2','04',1,0,1,1,1),('PO2','00001','I1','I1','04',2,0,2,2,1);
insert into pkma(biid,buty,soty,soco,flag,orid,whco,owco,cotl) values('PK1','pickDown','pickTask','PT1',11,'0101','W1','O1','C1');
insert into pkde(biid,roid,pbid,pbty,inco,baco,qty,whid,bxfl,btno) values
('PK1','00001','PO1','outOrder','I1','I1',2,'W1-A-01','04','B1'),('PK1','00002','PO1','outOrder','I2','I2',1,'W1-A-02','04','B2'),
('PK1','00003','PO2','outOrder','I1','BX1',2,'W1-A-01','02','B1');
insert into ptma(biid,buty,soty,soco,flag,stat,orid,whco) values('PT1','pickTask','entruckPlan','LT1',31,'51','0101','W1');
insert into pkln(biid,roid,inco,baco,qty,fqty,soid,oubi,whid,outy,stat,bxfl) values
('PT1','00001','I1','I1',2,2,1,'PO1','W1-A-01','outOrder',0,'04'),('PT1','00002','I2','I2',1,0,1,'PO1','W1-A-02','outOrder',0,'04');
insert into bilp(biid,numb,lpco,lpid,status,crdt) values('PO1',1,'SF','SF1001',0,now());
insert into slst(biid,buty,soco,soty,whco,owco,cotl,whid,baco,bxfl,inco,btno,qty,flag,crdt) values
('PO1','outOrder','PK1','pickDown','W1','O1','C1','W1-A-01','I1','04','I1','B1',2,'1',now()),
('PO1','outOrder','PK1','pickDown','W1','O1','C1','W1-A-02','I2','04','I2','B2',1,'1',now());
insert into barc(baco,bxfl,inco,usfl) values('BX1','02',null,1);
insert into pain(boco,bxfl,inco,qty) values('BX1','04','I1',2);
