-- tables that the back end reads
create table SC_SEQ_NO (
  DEP_CODE varchar2(10) not null,
  DEP_YEAR number(1) not null,
  DEP_SEQ number(6),
  primary key (DEP_CODE, DEP_YEAR)
);

create table buyer_maker (
  bymkr_seq number(10) primary key,
  cen_code varchar2(10),
  cen_name varchar2(100)
);

create table company4bank (
  company_code varchar2(10) primary key,
  company_name varchar2(100)
);

create table debitnote_detail (
  dbnt_dtl_seq number(10) primary key,
  dbnt_dtl_desc varchar2(4000),
  dbnt_dtl_desc_1 varchar2(4000),
  dbnt_dtl_desc_2 varchar2(4000)
);

create table style (
  sty_seq number(10) primary key,
  STY_QTY_DESC varchar2(4000),
  STY_QTY_DESC_1 varchar2(4000),
  STY_QTY_DESC_2 varchar2(4000),
  STY_CLR_PRX_BKD varchar2(4000),
  STY_CLR_PRX_BKD_1 varchar2(4000),
  STY_CLR_PRX_BKD_2 varchar2(4000)
);

create sequence SEQ_STYLE;
