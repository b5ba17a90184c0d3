package com.elnovex.dependencycomparer.externals;

import org.tmatesoft.svn.core.ISVNDirEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

/**
 * Builds SVN URLs for a component's trunk "Komponenten" folder and reads its properties at HEAD.
 */
public class ExternalsFinder {
	private static final String iwfUrl = System.getProperty("svn.root", "svn://svn.example") + "/Bend2.0/IWFComponent/development/";
	private static final String iwfPath = "00_iwf/";
	private static final String wmsPath = "10_wms/";
	private static final String miscPath = "80_misc/";
	private static final String komp="Komponenten";
	private static final String trunk="/trunk/";
	private static final String svnRepositoryError = "Error while creating an SVNRepository for the location '" +
			iwfUrl + "': ";

	/**
	 * Collects the SVN-Properties of the component with the given id
	 * @param id
	 * @return SVN-Properties as String
	 */
	public String deliverExternals(String id){
		// Check which type of Bend the given id is
		String url = decideWhichUrl(id);
		setupLibrary();
		SVNRepository repository = createRepository(url);
		if (repository == null) {
			return null;
		}
		try {
			return getProperties(repository);
		} finally {
			repository.closeSession();
		}
	}
	
	/**
	 * checks on which Path the given id is
	 * @param id
	 * @return fully generated url for the SVN
	 */
	private String decideWhichUrl(String id) {
		String url;
		// The order matters: an id containing both "IWF" and "WMS" goes to the IWF path, and
		// anything else falls back to the misc path.
		if (id.contains("IWF")) {
			url = createUrl(iwfPath, id);
		} else if (id.contains("WMS")) {
			url = createUrl(wmsPath, id);
		} else {
			url = createUrl(miscPath, id);
		}
		return url;
	}
	
	public String createUrl(String path, String id) {
		// For example, path "10_wms/" and id "ABC_WMS" give
		// ".../development/10_wms/abc_wms/trunk/Komponenten". Only the id is lower-cased, not the
		// path.
		return iwfUrl + path + id.toLowerCase() + trunk+komp;
	}
	
	private SVNRepository createRepository(String url) {
		SVNRepository repository = null;
		try {
			// On failure this returns null after logging, and deliverExternals then returns null
			// ("no externals") without reading.
			repository = SVNRepositoryFactory.create(SVNURL.parseURIEncoded(url));
		} catch (SVNException svne) {
			System.err.println(svnRepositoryError + svne.getMessage());
		}
		return repository;
	}

	/**
	 * Fetches properties for the given repository
	 * @param repository
	 */
	private String getProperties(SVNRepository repository) {
		SVNProperties extProperties = new SVNProperties();
		ISVNDirEntryHandler handler = null;
		try {
			//getDir fetches properties (and a directory listing if handled) for a given repository
			repository.getDir("" /* to fetch properties */, -1, extProperties, handler);
			return extProperties.getStringValue(SVNProperty.EXTERNALS);
		} catch (SVNException e1) {
			// A null return signals "no externals" to ExternalsParser, which checks for it.
			return null;
		}
	}
	
	/**
	 * Setup the library support for different repository access protocols
	 */
	private void setupLibrary() {
		/*
		 * For using over http:// and https://
		 */
		DAVRepositoryFactory.setup();
		/*
		 * For using svn:// and svn+xxx://
		 */
		SVNRepositoryFactoryImpl.setup();
		/*
		 * For using file:///
		 */
		FSRepositoryFactory.setup();
	}	
}
