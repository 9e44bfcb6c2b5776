-- Source of src/main/assets/signs.db. Rebuild with:
--   rm -f src/main/assets/signs.db && sqlite3 src/main/assets/signs.db < data/signs.sql
-- Shape codes: 0 box, 1 circle, 2 triangle, 3 triangle_inversed, 4 octagon, 5 cross, 6 diamond.
-- Ids are row offsets (0, 1, 2, ...). width/height are the pixel sizes of signs/<number>.png.
PRAGMA encoding = 'UTF-8';
BEGIN TRANSACTION;

CREATE TABLE sign(
    id INTEGER PRIMARY KEY,
    number TEXT,
    name TEXT,
    shape INTEGER,
    width INTEGER,
    height INTEGER,
    fragenkatalog INTEGER,
    allow_rotation INTEGER
);

CREATE TABLE classes(
    id INTEGER PRIMARY KEY,
    name TEXT
);

CREATE TABLE sign_classes_ref(
    sign_id INTEGER,
    class_id INTEGER
);

CREATE TABLE sign_weights(
    sign_id INTEGER,
    weight_sum INTEGER
);

INSERT INTO sign(id, number, name, shape, width, height, fragenkatalog, allow_rotation) VALUES
    (0,  '101', 'Gefahrstelle',                                  2, 240, 240, 1, 0),
    (1,  '102', 'Kreuzung oder Einmündung mit Vorfahrt von rechts', 2, 240, 240, 2, 0),
    (2,  '133', 'Fußgänger',                                     2, 240, 240, 3, 0),
    (3,  '138', 'Radverkehr',                                    2, 240, 240, 5, 0),
    (4,  '201', 'Andreaskreuz',                                  5, 240, 240, 8, 0),
    (5,  '205', 'Vorfahrt gewähren.',                            3, 240, 240, 8, 0),
    (6,  '206', 'Halt. Vorfahrt gewähren.',                      4, 240, 240, 8, 0),
    (7,  '220', 'Einbahnstraße',                                 0, 260, 180, 2, 0),
    (8,  '237', 'Radweg',                                        1, 240, 240, 1, 1),
    (9,  '239', 'Gehweg',                                        1, 240, 240, 0, 1),
    (10, '250', 'Verbot für Fahrzeuge aller Art',                1, 240, 240, 3, 1),
    (11, '267', 'Verbot der Einfahrt',                           1, 240, 240, 5, 1),
    (12, '274', 'Zulässige Höchstgeschwindigkeit',               1, 240, 240, 8, 1),
    (13, '276', 'Überholverbot für Kraftfahrzeuge aller Art',    1, 240, 240, 2, 1),
    (14, '283', 'Absolutes Haltverbot',                          1, 240, 240, 3, 1),
    (15, '286', 'Eingeschränktes Haltverbot',                    1, 240, 240, 5, 1),
    (16, '301', 'Vorfahrt',                                      2, 240, 240, 1, 0),
    (17, '306', 'Vorfahrtstraße',                                6, 240, 240, 8, 0),
    (18, '307', 'Ende der Vorfahrtstraße',                       6, 240, 240, 0, 0),
    (19, '310', 'Ortstafel (Vorderseite)',                       0, 260, 180, 0, 0),
    (20, '314', 'Parken',                                        0, 200, 200, 1, 0),
    (21, '350', 'Fußgängerüberweg',                              0, 200, 200, 2, 0);

INSERT INTO classes(id, name) VALUES
    (1, 'A'),
    (2, 'B'),
    (3, 'C');

-- A: signs 0-12 (12 of them with fragenkatalog > 0, plus 9 which has 0).
INSERT INTO sign_classes_ref(sign_id, class_id) VALUES
    (0, 1), (1, 1), (2, 1), (3, 1), (4, 1), (5, 1), (6, 1), (7, 1),
    (8, 1), (9, 1), (10, 1), (11, 1), (12, 1);

-- B: every sign with fragenkatalog > 0.
INSERT INTO sign_classes_ref(sign_id, class_id) VALUES
    (0, 2), (1, 2), (2, 2), (3, 2), (4, 2), (5, 2), (6, 2), (7, 2),
    (8, 2), (10, 2), (11, 2), (12, 2), (13, 2), (14, 2), (15, 2),
    (16, 2), (17, 2), (20, 2), (21, 2);

-- C: signs 4-6 and 10-21 (13 of them with fragenkatalog > 0, plus 18 and 19 which have 0).
INSERT INTO sign_classes_ref(sign_id, class_id) VALUES
    (4, 3), (5, 3), (6, 3), (10, 3), (11, 3), (12, 3), (13, 3), (14, 3),
    (15, 3), (16, 3), (17, 3), (18, 3), (19, 3), (20, 3), (21, 3);

COMMIT;

PRAGMA user_version = 17;
