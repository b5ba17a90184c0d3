package com.elnovex.dependencycomparer.pomxml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

/**
 * Locates a Bend's pom.xml in SVN and returns it as a stream read fully into memory, or null if it
 * is absent.
 */
public class PomFinder {
	private static final String bendUrl = System.getProperty("svn.root", "svn://svn.example") + "/Bend2.0/BendComponent";
	private static final String fileName ="pom.xml";
	private static final String bendPath = "/00_bend/";
	private static final String wmsPath = "/10_wms/";
	private static final String miscPath = "/80_misc/";
	private static final String bendCorePath =System.getProperty("svn.root", "svn://svn.example") + "/Bend2.0/BendCoreTotal/trunk/BendCore/";
	private static final String svnRepositoryError = "Error while creating an SVNRepository for the location: ";
	private static final String svnFileError = "Error while fetching the file contents and properties of ";
	/**
	 * Finds the pom.xml of the given Bend in the SVN
	 * @param bendName
	 * @return SVN-pom.xml as InputStream
	 */
	public InputStream getPomInputStream(String bendName) {
		
		// The exact name must be tested before the contains("Bend") branch, because
		// "BendCoreTotal" contains "Bend" and would otherwise get a component URL.
		if(bendName.equals("BendCoreTotal")){
			return findPom(bendCorePath);
		}
		else if(bendName.contains("Bend")){
			return findPom(createUrl(bendPath,bendName));
		}
		else if(bendName.contains("Bwms")){
			return findPom(createUrl(wmsPath,bendName));
		}
		else if(bendName.contains("Misc")){
			return findPom(createUrl(miscPath,bendName));
		}
		else{
			// Names that match no known prefix are tried under all three paths in order.
			return checkAllPaths(bendName);
		}

	}
	
	public InputStream findPom(String url){
		setupLibrary();
		SVNRepository repository = createRepository(url);
		// A null repository from a failed create counts as no pom found.
		if(repository == null){
			return null;
		}
		try {
			if(checkPathForFile(repository))
				return getFileInputStream(repository, url);
			else{
				return null;
			}
		} finally {
			repository.closeSession();
		}
	  
	}

	public String createUrl(String path, String bendName) {
		// For example, "BendFooTotal" under bendPath gives
		// ".../BendComponent/00_bend/BendFooTotal/trunk/BendFoo/". The folder keeps the full name,
		// while the subfolder has "Total" removed.
		return bendUrl + path + bendName + "/trunk/"+removeTotal(bendName);
	}
	
	
	public String removeTotal(String bendName){
		// replaceAll treats "Total" as a regex and removes every occurrence, not only a trailing
		// one.
		bendName=bendName.replaceAll("Total", "");
		bendName=bendName.trim();
		bendName=bendName+"/";
		return bendName;
	}
	
	private SVNRepository createRepository(String url) {
		SVNRepository repository = null;
		try {
			repository = SVNRepositoryFactory.create(SVNURL.parseURIEncoded(url));
		} catch (SVNException svne) {
			System.err.println(svnRepositoryError + url + "\n" + svne.getMessage());
		}
		return repository;
	}
	
	private boolean checkPathForFile(SVNRepository repository){
		 try {
			SVNNodeKind nodeKind = repository.checkPath( fileName, -1 );
	        if ( nodeKind == SVNNodeKind.NONE ) {
	        	return false;
	        } else if ( nodeKind != SVNNodeKind.DIR ) {
	        	return true;	
	        }
		} catch (SVNException svne) {
			return false;
		}
		return false;
	}
	
	private InputStream getFileInputStream(SVNRepository repository, String url){
		/*
		 * fetching the properties and contents of a file. 
		 * Then we just pass these values at the corresponding output streams.
		 * -1 means HEAD revision (the latest revision)
		 */
		SVNProperties fileProperties = new SVNProperties();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			repository.getFile(fileName, -1, fileProperties, baos);
			return new ByteArrayInputStream(baos.toByteArray());
		} catch (SVNException svne) {
			System.err.println(svnFileError + url + fileName + ": " + 
					svne.getMessage());
			return null;
		}
	}
	
	/**
	 * The first path whose pom.xml exists wins; null means none of the three had one.
	 */
	private InputStream checkAllPaths(String bendName) {
		InputStream is = null;
		is=findPom(createUrl(bendPath,bendName));
		if(is!=null){
			return is;
		}
		is=findPom(createUrl(wmsPath,bendName));
		if(is!=null){
			return is;
		}
		is=findPom(createUrl(miscPath,bendName));
		if(is!=null){
			return is;
		}
		return null;
		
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
