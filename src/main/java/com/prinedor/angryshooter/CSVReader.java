/*
 * Reads separator-delimited text with OpenCSV and returns a JSON object that maps each data row's
 * first cell to a record pairing header names with that row's cells.
 */
package com.prinedor.angryshooter;

import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReaderBuilder;

import java.io.Reader;
import java.util.List;

import org.json.JSONObject;

public class CSVReader {
    // the first line names the columns; each row is stored under the value of its first column
    public static JSONObject readCSVFileIntoDictionary(Reader reader, char separator) throws Exception {
        List<String[]> rows = new CSVReaderBuilder(reader)
                .withCSVParser(new CSVParserBuilder().withSeparator(separator).build()).build().readAll();
        JSONObject result = new JSONObject();
        if(rows.isEmpty()) {
            return result;
        }
        String[] names = rows.get(0);
        for(int i = 1; i < rows.size(); i++) {
            String[] row = rows.get(i);
            JSONObject rec = new JSONObject();
            // Pairs only as many cells as both the header and the row have, so header "id,name"
            // with row "7,Ann,x" gives {id:"7",name:"Ann"}.
            for(int j = 0; j < names.length && j < row.length; j++) {
                rec.put(names[j], row[j]);
            }
            // A later row with the same first cell replaces the earlier record.
            result.put(row[0], rec);
        }
        return result;
    }
}
