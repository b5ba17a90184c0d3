package com.elnovex.dependencycomparer.externals;

import java.util.ArrayList;

public class ExternalsParser {
	
	public ArrayList<String> getExternals(String id){
		ExternalsFinder externalsFinder = new ExternalsFinder();
		String externals = externalsFinder.deliverExternals(id);
		// if externals weren't found -> method will return null
		if (externals != null) {
		String[] externalsArray = splitExternals(externals);
		ArrayList<String> sortedExternals = sortOutExternals(externalsArray);
		ArrayList<String> trimmedExternals = trimExternals(sortedExternals);
		return trimmedExternals;
		} else {
			return null;
		}
	}
	
	/**
	 * Splits the externals into lines and writes them into an Array of Strings
	 * @param externals
	 * @return array of strings
	 */
	public String[] splitExternals(String externals) {
		return externals.split("\\r?\\n");
	}

	/**
	 * Saves all Strings containing "/releases/" 
	 * into a list of Strings
	 * @param externalsArray to be parsed
	 * @return sortedExternals
	 */
	public ArrayList<String> sortOutExternals(String[] externalsArray) {
		ArrayList<String> sortedExternals = new ArrayList<String>();
		for (String e : externalsArray) {
			// Only lines that point into a releases folder are kept; trunk or branch externals are
			// dropped.
			if (e.contains("/releases/")) {
				sortedExternals.add(e);
			}
		}
		return sortedExternals;
	}

	/**
	 * removes leading artifactId from the SVN-Properties
	 * @param sortedExternals to be parsed
	 * @return leading artifactId removed from parameter
	 */
	public ArrayList<String> trimExternals(ArrayList<String> sortedExternals) {
		ArrayList<String> trimmedExternals = new ArrayList<String>();
		for (String e : sortedExternals) {
			// Everything up to and including the first space is dropped. If a line has no space,
			// indexOf gives -1, so substring(0) keeps the whole line.
			e = e.substring(e.indexOf(" ") + 1);
			trimmedExternals.add(e.trim());
		}
		return trimmedExternals;
	}
}
