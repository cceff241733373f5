/*
 * Decomposes letters and drops the combining marks, so "é" becomes "e".
 */
package drarano.project.bible.utils;

import java.text.Normalizer;

public class Utilities {

	/**
	 * Remove the accents of a text
	 */
	public static String deAccent(String text) {
		return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
	}
}
