-- Content of the Oracle stand-in (H2): the schema, then sample rows.
drop all objects;
runscript from 'src/main/sql/schema.sql';

insert into buyer_maker values (1, '001', 'Taipei');
insert into buyer_maker values (2, '002', 'Hong Kong');
insert into buyer_maker values (3, '001', 'Kaohsiung');
insert into buyer_maker values (4, '003', 'Shanghai');
insert into buyer_maker values (5, '002', 'Kowloon');
insert into buyer_maker values (6, '001', 'Hsinchu');
insert into buyer_maker values (7, '004', 'Ho Chi Minh');
insert into buyer_maker values (8, '003', 'Suzhou');
insert into buyer_maker values (9, '001', 'Taichung');
insert into buyer_maker values (10, '004', 'Hanoi');
insert into buyer_maker values (11, '005', 'Jakarta');
insert into buyer_maker values (12, '005', 'Bandung');

insert into company4bank values ('L', 'L Trading Co.');

insert into debitnote_detail (dbnt_dtl_seq, dbnt_dtl_desc) values (1943, 'COMMISSION 5.00%');
