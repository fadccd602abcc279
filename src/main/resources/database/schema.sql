-- fiscal.db in the input folder: the shop program writes its receipts here, and the program marks
-- each receipt's rows PRINTED once the register has printed it.
CREATE TABLE IF NOT EXISTS OPERATIONS (
	ID INTEGER PRIMARY KEY AUTOINCREMENT,
	RECEIPT INTEGER NOT NULL,
	-- 0 sale, 1 return, 2 discount, 3 refund, 4 comment
	TYPE INTEGER NOT NULL,
	-- the article's code
	CODE INTEGER NOT NULL DEFAULT 0,
	FLAGS INTEGER NOT NULL DEFAULT 0,
	-- in hundredths (for a discount: the percent)
	QUANTITY INTEGER NOT NULL DEFAULT 0,
	-- in para (for a refund: the price)
	AMOUNT INTEGER NOT NULL DEFAULT 0,
	DESCRIPTION TEXT,
	PRINTED INTEGER NOT NULL DEFAULT 0
);
