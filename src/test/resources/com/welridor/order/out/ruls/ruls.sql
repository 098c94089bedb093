-- Three approved, stock-locked single-item SF orders BO1..BO3 of W1 (one piece of I1 each, reserved at W1-A-01),
-- and the merge rule R0 of another organisation.
delete from obma; delete from oude; delete from noin; delete from slst; delete from stnu; delete from ruls; delete from obbm;
delete from ltma; delete from ltde; delete from ltdb; delete from ptma; delete from ptde; delete from pkln; delete from bilp;
delete from sypz where syco='TaskMaxNumb';
insert into stnu(whco,whid,cotl,baco,bxfl,inco,btno,btdt,qty,uqty) values('W1','W1-A-01','C1','I1','04','I1','B1','2026-01-01',10,7);
insert into obma(biid,soco,ptsoco,whco,owco,cotl,orid,lpco,shco,bity,buty,inty,invo,isbi,flag,stat,isck,allk,issp,tale,fastStat,whfl,pwid,top1whid,crus,crna,crdt) values
('BO1','TBBO1','TBBO1','W1','O1','C1','0101','SF','S1','EBUS','outOrder','S','0','0',11,0,1,0,0,'0',0,'A','W1-A','W1-A-01','u1','张三',now()),
('BO2','TBBO2','TBBO2','W1','O1','C1','0101','SF','S1','EBUS','outOrder','S','0','0',11,0,1,0,0,'0',0,'A','W1-A','W1-A-01','u1','张三',now()),
('BO3','TBBO3','TBBO3','W1','O1','C1','0101','SF','S1','EBUS','outOrder','S','0','0',11,0,1,0,0,'0',0,'A','W1-A','W1-A-01','u1','张三',now());
insert into oude(biid,roid,inco,baco,qty,tqty,fqty,gqty,ispk) values
('BO1','00001','I1','I1',1,1,0,0,1),('BO2','00001','I1','I1',1,1,0,0,1),('BO3','00001','I1','I1',1,1,0,0,1);
insert into noin(biid,rena,prov,city,rsad,reph) values('BO1','李四','江苏','苏州','人民路1号','13800000000'),
('BO2','王五','江苏','苏州','人民路2号','13800000001'),('BO3','赵六','浙江','杭州','西湖路3号','13800000002');
insert into slst(biid,buty,soco,soty,whco,owco,cotl,whid,baco,bxfl,inco,btno,btdt,qty,flag,crdt) values
('BO1','outOrder','BO1','outOrder','W1','O1','C1','W1-A-01','I1','04','I1','B1','2026-01-01',1,'0',now()),
('BO2','outOrder','BO2','outOrder','W1','O1','C1','W1-A-01','I1','04','I1','B1','2026-01-01',1,'0',now()),
('BO3','outOrder','BO3','outOrder','W1','O1','C1','W1-A-01','I1','04','I1','B1','2026-01-01',1,'0',now());
insert into ruls(runa,orid,whco,ornu,sonu,taskNU) values('R0','02','W1',1,1,1);
