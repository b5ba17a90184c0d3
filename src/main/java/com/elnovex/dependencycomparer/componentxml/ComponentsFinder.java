/*
 * Fetches components.xml from Subversion with SVNKit. getComponentsXmlInputStream registers the
 * protocol factories, opens a repository at a path built from the svn.root system property, checks
 * that the name exists as a file at the head revision, and copies the file's bytes into memory.
 * Because the session is closed in finally, the contents are buffered into a ByteArrayInputStream,
 * which stays readable after the session ends. A missing file, a directory or a read error gives
 * null. A failure to create the repository or to check the path ends the JVM with status 1.
 */
package com.elnovex.dependencycomparer.componentxml;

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
 * Reads components.xml from its Subversion path under svn.root at the head revision.
 */
public class ComponentsFinder {
	/**
	 * The root comes from the svn.root system property when it is set, with a built-in default
	 * otherwise; fileName is resolved relative to this path.
	 */
	private static final String path = System.getProperty("svn.root", "svn://svn.example") + "/Bend2.0/IWFComponent/all_components";
	private static final String fileName = "components.xml";
	private static final String svnFileError = "Error while fetching the file contents and properties of ";
	private static final String svnRepositoryError = "Error while creating SVNRepository instance of \n";
	private static final String svnCheckPathError = "Error while checking if" + path + "contains" + fileName;

	/**
	 * An InputStream to import from SVN, with the minimal assumption that the
	 * component Xml is in the root of the configured repository path
	 */
	public InputStream getComponentsXmlInputStream() {
		// Must come before createRepository, because SVNRepositoryFactory.create selects the
		// implementation registered for the URL's protocol.
		setupLibrary();
		SVNRepository repository = createRepository();
		try {
			if (checkPathForFile(repository)) {
				return getFileInputStream(repository);
			}
			// Callers must handle null; unmarshal turns it into its "not found" error.
			return null;
		} finally {
			repository.closeSession();
		}
	}

	/**
	 * Creates repository to be read
	 */ 
	private SVNRepository createRepository() {
		try {
			return SVNRepositoryFactory.create(SVNURL.parseURIEncoded(path));
		} catch (SVNException svne) {
			System.err.println(svnRepositoryError + path + "\n" + svne.getMessage());
			System.exit(1);
			// Never reached after System.exit, but the compiler requires a return value.
			return null;
		}
	}

	private boolean checkPathForFile(SVNRepository repository) {
		try {
			// Revision -1 means the head revision in SVNKit.
			SVNNodeKind nodeKind = repository.checkPath(fileName, -1);
			if (nodeKind == SVNNodeKind.NONE) {
				System.err.println("Cannot find " + fileName + "at " + path);
				return false;
			} else if (nodeKind == SVNNodeKind.DIR) {
				System.err.println("File expected\n" + path + fileName + " is a directory");
				return false;
			}
		} catch (Exception e) {
			System.err.println(svnCheckPathError);
			System.exit(1);
			return false;
		}
		return true;
	}

	private InputStream getFileInputStream(SVNRepository repository) {
		SVNProperties fileProperties = new SVNProperties();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Writes the head-revision contents into baos and the file's properties into
			// fileProperties.
			repository.getFile(fileName, -1, fileProperties, baos);
			return new ByteArrayInputStream(baos.toByteArray());
		} catch (SVNException svne) {
			System.err.println(svnFileError + fileName + "\nPath tried: " + path + svne.getMessage());
		}
		return null;
	}

	private void setupLibrary() {
		DAVRepositoryFactory.setup(); // For using over http:// and https://
		SVNRepositoryFactoryImpl.setup(); // For using over svn:// and
											// svn+xxx://

		FSRepositoryFactory.setup(); // For using over file:///
	}

}
