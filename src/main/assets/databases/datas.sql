-- Source of the asset database "datas" that MyDatabase (SQLiteAssetHelper) copies on first open.
-- Rebuild the binary beside it with:
--   rm -f src/main/assets/databases/datas
--   sqlite3 src/main/assets/databases/datas < src/main/assets/databases/datas.sql
-- Tree tables use fid for the parent id; fid=0 marks the top level.

-- Matches MyDatabase.DATABASE_VERSION, so the copied file needs no upgrade step.
PRAGMA user_version = 1;

BEGIN TRANSACTION;

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('zh_CN');

-- Regions: type 1 province, type 2 city (fid = province id), type 3 district (fid = city id).
-- Ids 25, 27, 52, 77, 180, 197, 220, 233 and 383 are the hot cities listed in getHotCitys().
-- The oldest hot-city grid gives a municipality one id for city and province (北京 2, 上海 25, 天津 27):
-- it names a row called 北京市, 上海市 or 天津市, the name of both (2 the province, 25 and 27 the city).
-- The first province has two cities, since the pickers start on the second entry.
CREATE TABLE city (
    id   INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    type INTEGER NOT NULL,
    fid  INTEGER NOT NULL DEFAULT 0
);
INSERT INTO city VALUES (6, '广东省', 1, 0);
INSERT INTO city VALUES (2, '北京市', 1, 0);
INSERT INTO city VALUES (3, '上海市', 1, 0);
INSERT INTO city VALUES (16, '江苏省', 1, 0);
INSERT INTO city VALUES (31, '浙江省', 1, 0);
INSERT INTO city VALUES (13, '湖北省', 1, 0);
INSERT INTO city VALUES (1, '四川省', 1, 0);
INSERT INTO city VALUES (8, '陕西省', 1, 0);
INSERT INTO city VALUES (9, '辽宁省', 1, 0);
INSERT INTO city VALUES (10, '天津市', 1, 0);
INSERT INTO city VALUES (14, '湖南省', 1, 0);
INSERT INTO city VALUES (17, '江西省', 1, 0);
INSERT INTO city VALUES (25, '上海市', 2, 3);
INSERT INTO city VALUES (27, '天津市', 2, 10);
INSERT INTO city VALUES (52, '北京市', 2, 2);
INSERT INTO city VALUES (76, '广州市', 2, 6);
INSERT INTO city VALUES (77, '深圳市', 2, 6);
INSERT INTO city VALUES (78, '东莞市', 2, 6);
INSERT INTO city VALUES (180, '武汉市', 2, 13);
INSERT INTO city VALUES (181, '苏州市', 2, 16);
INSERT INTO city VALUES (197, '长沙市', 2, 14);
INSERT INTO city VALUES (198, '宁波市', 2, 31);
INSERT INTO city VALUES (220, '南京市', 2, 16);
INSERT INTO city VALUES (221, '宜昌市', 2, 13);
INSERT INTO city VALUES (232, '成都市', 2, 1);
INSERT INTO city VALUES (233, '南昌市', 2, 17);
INSERT INTO city VALUES (234, '绵阳市', 2, 1);
INSERT INTO city VALUES (382, '西安市', 2, 8);
INSERT INTO city VALUES (383, '杭州市', 2, 31);
INSERT INTO city VALUES (384, '宝鸡市', 2, 8);
INSERT INTO city VALUES (107, '沈阳市', 2, 9);
INSERT INTO city VALUES (1001, '天河区', 3, 76);
INSERT INTO city VALUES (1002, '越秀区', 3, 76);
INSERT INTO city VALUES (1003, '南山区', 3, 77);
INSERT INTO city VALUES (1004, '福田区', 3, 77);
INSERT INTO city VALUES (1005, '海淀区', 3, 52);
INSERT INTO city VALUES (1006, '朝阳区', 3, 52);
INSERT INTO city VALUES (1007, '浦东新区', 3, 25);
INSERT INTO city VALUES (1008, '玄武区', 3, 220);
INSERT INTO city VALUES (1009, '西湖区', 3, 383);
INSERT INTO city VALUES (1010, '洪山区', 3, 180);
INSERT INTO city VALUES (1011, '和平区', 3, 107);
INSERT INTO city VALUES (1012, '沈河区', 3, 107);
INSERT INTO city VALUES (1013, '浑南区', 3, 107);
INSERT INTO city VALUES (1014, '皇姑区', 3, 107);

-- Nationalities.
CREATE TABLE t_nation (
    id   INTEGER PRIMARY KEY,
    name TEXT NOT NULL
);
INSERT INTO t_nation VALUES (1, '中国');
INSERT INTO t_nation VALUES (2, '美国');
INSERT INTO t_nation VALUES (3, '英国');
INSERT INTO t_nation VALUES (4, '日本');
INSERT INTO t_nation VALUES (5, '韩国');
INSERT INTO t_nation VALUES (6, '加拿大');

-- Degrees (one level).
CREATE TABLE t_degree (
    id   INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    fid  INTEGER NOT NULL DEFAULT 0
);
INSERT INTO t_degree VALUES (1, '高中', 0);
INSERT INTO t_degree VALUES (2, '大专', 0);
INSERT INTO t_degree VALUES (3, '本科', 0);
INSERT INTO t_degree VALUES (4, '硕士', 0);
INSERT INTO t_degree VALUES (5, '博士', 0);
INSERT INTO t_degree VALUES (6, '其他', 0);

-- Monthly salary ranges (one level).
CREATE TABLE t_salary (
    id   INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    fid  INTEGER NOT NULL DEFAULT 0
);
INSERT INTO t_salary VALUES (1, '面议', 0);
INSERT INTO t_salary VALUES (2, '2000元以下', 0);
INSERT INTO t_salary VALUES (3, '2000-3000元', 0);
INSERT INTO t_salary VALUES (4, '3000-5000元', 0);
INSERT INTO t_salary VALUES (5, '5000-8000元', 0);
INSERT INTO t_salary VALUES (6, '8000-10000元', 0);
INSERT INTO t_salary VALUES (7, '10000元以上', 0);

-- Industries: category (fid=0) and industry.
CREATE TABLE t_sys_industry (
    id   INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    fid  INTEGER NOT NULL DEFAULT 0
);
INSERT INTO t_sys_industry VALUES (1, 'IT/互联网', 0);
INSERT INTO t_sys_industry VALUES (2, '金融', 0);
INSERT INTO t_sys_industry VALUES (3, '教育/科研', 0);
INSERT INTO t_sys_industry VALUES (4, '制造业', 0);
INSERT INTO t_sys_industry VALUES (5, '建筑/房地产', 0);
INSERT INTO t_sys_industry VALUES (101, '互联网/电子商务', 1);
INSERT INTO t_sys_industry VALUES (102, '计算机软件', 1);
INSERT INTO t_sys_industry VALUES (103, '通信/电信', 1);
INSERT INTO t_sys_industry VALUES (201, '银行', 2);
INSERT INTO t_sys_industry VALUES (202, '保险', 2);
INSERT INTO t_sys_industry VALUES (203, '证券/基金', 2);
INSERT INTO t_sys_industry VALUES (301, '教育/培训', 3);
INSERT INTO t_sys_industry VALUES (302, '学术/科研', 3);
INSERT INTO t_sys_industry VALUES (401, '汽车/摩托车', 4);
INSERT INTO t_sys_industry VALUES (402, '机械/设备', 4);

-- Occupations, three levels: field (fid=0), category, position.
CREATE TABLE t_sys_position (
    id   INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    fid  INTEGER NOT NULL DEFAULT 0
);
INSERT INTO t_sys_position VALUES (1, '计算机/互联网', 0);
INSERT INTO t_sys_position VALUES (2, '销售/市场', 0);
INSERT INTO t_sys_position VALUES (3, '教育/培训', 0);
INSERT INTO t_sys_position VALUES (11, '软件开发', 1);
INSERT INTO t_sys_position VALUES (12, '软件测试', 1);
INSERT INTO t_sys_position VALUES (21, '销售', 2);
INSERT INTO t_sys_position VALUES (22, '市场', 2);
INSERT INTO t_sys_position VALUES (31, '教师', 3);
INSERT INTO t_sys_position VALUES (111, 'Java开发工程师', 11);
INSERT INTO t_sys_position VALUES (112, 'Android开发工程师', 11);
INSERT INTO t_sys_position VALUES (113, '前端开发工程师', 11);
INSERT INTO t_sys_position VALUES (121, '测试工程师', 12);
INSERT INTO t_sys_position VALUES (122, '自动化测试工程师', 12);
INSERT INTO t_sys_position VALUES (211, '销售代表', 21);
INSERT INTO t_sys_position VALUES (212, '客户经理', 21);
INSERT INTO t_sys_position VALUES (221, '市场专员', 22);
INSERT INTO t_sys_position VALUES (222, '品牌策划', 22);
INSERT INTO t_sys_position VALUES (311, '小学教师', 31);
INSERT INTO t_sys_position VALUES (312, '中学教师', 31);

-- Job types: type (fid=0) and sub-type; top-level names are unique.
CREATE TABLE t_job_type (
    id   INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    fid  INTEGER NOT NULL DEFAULT 0
);
INSERT INTO t_job_type VALUES (1, '技术', 0);
INSERT INTO t_job_type VALUES (2, '销售', 0);
INSERT INTO t_job_type VALUES (3, '行政/人事', 0);
INSERT INTO t_job_type VALUES (4, '教育', 0);
INSERT INTO t_job_type VALUES (101, 'Java开发', 1);
INSERT INTO t_job_type VALUES (102, 'Android开发', 1);
INSERT INTO t_job_type VALUES (103, '软件测试', 1);
INSERT INTO t_job_type VALUES (201, '销售代表', 2);
INSERT INTO t_job_type VALUES (202, '客户经理', 2);
INSERT INTO t_job_type VALUES (301, '行政专员', 3);
INSERT INTO t_job_type VALUES (302, '人事专员', 3);
INSERT INTO t_job_type VALUES (401, '教师', 4);
INSERT INTO t_job_type VALUES (402, '培训讲师', 4);

-- Majors: discipline (fid=0) and major.
CREATE TABLE t_major (
    id   INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    fid  INTEGER NOT NULL DEFAULT 0
);
INSERT INTO t_major VALUES (1, '工学', 0);
INSERT INTO t_major VALUES (2, '经济学', 0);
INSERT INTO t_major VALUES (3, '管理学', 0);
INSERT INTO t_major VALUES (4, '文学', 0);
INSERT INTO t_major VALUES (101, '计算机科学与技术', 1);
INSERT INTO t_major VALUES (102, '软件工程', 1);
INSERT INTO t_major VALUES (103, '电子信息工程', 1);
INSERT INTO t_major VALUES (104, '机械工程', 1);
INSERT INTO t_major VALUES (201, '经济学', 2);
INSERT INTO t_major VALUES (202, '金融学', 2);
INSERT INTO t_major VALUES (301, '工商管理', 3);
INSERT INTO t_major VALUES (302, '会计学', 3);
INSERT INTO t_major VALUES (303, '市场营销', 3);
INSERT INTO t_major VALUES (401, '汉语言文学', 4);
INSERT INTO t_major VALUES (402, '英语', 4);

-- Schools; city_id is a type 2 row of table city.
CREATE TABLE t_sys_school (
    id      INTEGER PRIMARY KEY,
    name    TEXT NOT NULL,
    city_id INTEGER NOT NULL
);
INSERT INTO t_sys_school VALUES (1, '北京大学', 52);
INSERT INTO t_sys_school VALUES (2, '清华大学', 52);
INSERT INTO t_sys_school VALUES (3, '中国人民大学', 52);
INSERT INTO t_sys_school VALUES (4, '复旦大学', 25);
INSERT INTO t_sys_school VALUES (5, '上海交通大学', 25);
INSERT INTO t_sys_school VALUES (6, '中山大学', 76);
INSERT INTO t_sys_school VALUES (7, '华南理工大学', 76);
INSERT INTO t_sys_school VALUES (8, '深圳大学', 77);
INSERT INTO t_sys_school VALUES (9, '南京大学', 220);
INSERT INTO t_sys_school VALUES (10, '浙江大学', 383);
INSERT INTO t_sys_school VALUES (11, '武汉大学', 180);
INSERT INTO t_sys_school VALUES (12, '华中科技大学', 180);
INSERT INTO t_sys_school VALUES (13, '四川大学', 232);
INSERT INTO t_sys_school VALUES (14, '西安交通大学', 382);

COMMIT;
