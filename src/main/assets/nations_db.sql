-- The nation list that ChooseNationList copies out of the assets (the rows of datas' t_nation).
-- Made with: sqlite3 nations_db.db < nations_db.sql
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

