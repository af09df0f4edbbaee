/*
 * Loads a file from a path as UTF-8 text and parses it into a JSONObject. A missing file and
 * content that is not a JSON object both come back as null, without throwing.
 */
package org.telegram.mynew.helper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileHelper {

	/**
	 * The file's JSON object, or null when the file is missing or holds no object.
	 */
	public static JSONObject buildJsonbean(String path) {
		String json = getJsonStringFromFile(path);
		if (json == null) {
			return null;
		}
		try {
			// Text such as a JSON array or HTML throws here and gives null.
			return new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The file's text, or null when it cannot be read.
	 */
	public static String getJsonStringFromFile(String path) {
		try {
			// Reads the whole file into memory at once.
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}
}
