-- Order GO1 (2 x I1 in parcel 1, 1 x I2 in parcel 2; total weight 6.0) of type EBUS, weighed before shipping, on
-- plan LT1 with GO2 (one parcel, total weight 1.5) and GO3, which is cancelled.
delete from obma; delete from oude; delete from bilp; delete from olpd; delete from pkwe; delete from cons; delete from stbi;
delete from configstockout; delete from ltde; delete from obbm; delete from olma;
insert into configstockout(bity,moid,checkweig,checkfh) values('EBUS','weigh','0','0');
insert into obma(biid,soco,whco,owco,cotl,orid,lpco,lpid,buty,bity,flag,stat,tawe,crdt,shco) values
('GO1','SO1','W1','O1','C1','0101','SF','SF1001','outOrder','EBUS',17,0,6.0,now(),'S1'),
('GO2','SO2','W1','O1','C1','0101','SF','SF2001','outOrder','EBUS',17,0,1.5,now(),'S1'),
('GO3','SO3','W1','O1','C1','0101','SF','SF3001','outOrder','EBUS',17,0,3.0,now(),'S1');
insert into bilp(biid,numb,lpco,lpid,status,crdt) values
('GO1',1,'SF','SF1001',0,now()),('GO1',2,'SF','SF1001-2',0,now()),('GO2',1,'SF','SF2001',0,now()),('GO3',1,'SF','SF3001',0,now());
insert into olpd(biid,lpco,numb,baco,inco,bxfl,qty) values('GO1','SF',1,'I1','I1','04',2),('GO1','SF',2,'I2','I2','04',1);
insert into ltde(biid,roid,inco,baco,qty,fqty,oubi) values('LT1','00001','I1','I1',1,1,'GO2'),('LT1','00002','I1','I1',1,1,'GO3');
insert into obbm(biid,soco,soty,rema) values('GO3','SO3','outOrder','取消');
