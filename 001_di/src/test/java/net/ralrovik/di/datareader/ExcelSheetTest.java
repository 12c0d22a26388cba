/*
 * Writes a two-sheet workbook with Apache POI and runs the pipeline on it with a sheet name set.
 * It then reads the JSON part file the run writes to check that only that sheet is read, that its
 * first row becomes the column names, and that an empty cell becomes an absent field.
 */
package net.ralrovik.di.datareader;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import net.ralrovik.di.Pipeline;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

/** Excel in (J9): ExcelReaderTest is the reader, read through spark-excel. */
public class ExcelSheetTest {

	@Test
	public void readsTheNamedSheetWithItsHeaderAndAnEmptyCellAsNull() throws Exception {
		Pipeline p = new Pipeline("excel");
		File xlsx = new File(p.dir, "members.xlsx");
		try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
			// A decoy sheet comes first, so a reader that took the first sheet by default would
			// fail the check.
			fill(book.createSheet("notes"), new String[] { "NOTE" }, new String[] { "not this one" });
			fill(book.createSheet("members"), new String[] { "MEMBER_ID", "NAME", "CITY" },
					new String[] { "M1", "Ann", "Oslo" }, new String[] { "M2", "", "Rome" });
			book.write(out);
		}
		// ${filename} is a placeholder, not the literal workbook path.
		p.props.put("net.ralrovik.di.datareader", "net.ralrovik.di.datareader.ExcelReaderTest");
		p.props.put("net.ralrovik.di.reader.excel_path", "${filename}");
		p.props.put("net.ralrovik.di.reader.sheetname", "members");

		assertEquals(0, p.run(xlsx.getPath(), "EXCEL", "members", 2));

		// The output directory holds Spark part files, and the assertion needs both rows in the
		// single part file found here.
		File part = Files.list(new File(p.dir, "output/out").toPath())
				.filter(f -> f.getFileName().toString().startsWith("part-")).findFirst().get().toFile();
		List<String> rows = Files.readAllLines(part.toPath()).stream().sorted().collect(Collectors.toList());
		// M2 has no NAME key because Spark's JSON writer leaves out null fields.
		assertEquals("[{\"MEMBER_ID\":\"M1\",\"NAME\":\"Ann\",\"CITY\":\"Oslo\"}, {\"MEMBER_ID\":\"M2\",\"CITY\":\"Rome\"}]",
				rows.toString());
	}

	private static void fill(Sheet sheet, String[]... rows) {
		for (int r = 0; r < rows.length; r++) {
			Row row = sheet.createRow(r);
			for (int c = 0; c < rows[r].length; c++)
				if (!rows[r][c].isEmpty()) // an empty cell is left out, as Excel leaves it
					row.createCell(c).setCellValue(rows[r][c]);
		}
	}
}
