package com.elnovex.dependencycomparer.pomxml;

import com.elnovex.dependencycomparer.componentxml.BendComponent;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

public class PomReader {
	private static final String errorPomArtifactId="Error";
	private static final String errorPomGroupId="Pom.xml not found";
	private static final String errorPomVersion="Please check svn naming of folder\n";
	private static final String errorPomVersion2="\nunder svn://svn.example/Bend2.0/BendComponent";
	
	/**
	 * Searches pom.xml, reads it and creates
	 * an an dependency object containing data from pom.xml
	 * @param bendName
	 * @return list of dependencies
	 */
	public List<PomDependency> readPom(String bendName) {
		List<PomDependency> pomDependencys = new ArrayList<PomDependency>();
		
		XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
		// DTDs and external entities are turned off, so pom.xml content cannot pull in outside
		// resources.
		xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		PomFinder pomFinder = new PomFinder();
		XMLEventReader xmlEventReader;
		try {
			// A null stream from PomFinder, meaning no pom was found, is expected to fail here, so
			// it ends in the errorPom entry.
			xmlEventReader = xmlInputFactory.createXMLEventReader(
					pomFinder.getPomInputStream(bendName));
			pomDependencys = goThroughFile(pomDependencys,xmlEventReader);
		} catch (XMLStreamException e) {
			// Anything parsed before the failure stays in the list along with the error entry.
			pomDependencys.add(errorPom(bendName));
		}
		
		return pomDependencys;
	}
	
	/**
	 * Same method as readPom, though written differently 
	 * to use in BendComponent and not returning new dependency object
	 * @param bendList
	 * @return List of Bendcomponents
	 */
	public List<BendComponent> findArtifactIds(List<BendComponent> bendList){
		PomFinder finder = new PomFinder();
		for(BendComponent b:bendList){
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			// Components with an empty name are skipped and keep their current artifactId.
			if(!b.getBendName().equals("")){
				try {
					XMLEventReader xmlEventReader = xmlInputFactory.createXMLEventReader(
							finder.getPomInputStream(b.getBendName()));
					goThroughFile(b,xmlEventReader);
				} catch (Exception e) {
				} 
			}
		}
		return bendList;
	}
	
	/**
	 * Creates an dependency object which represents a dependency from the
	 * current Bend to an pom where no pom.xml has been found
	 * @param bendName
	 * @return PomDependency
	 */
	private PomDependency errorPom(String bendName) {
		PomDependency errorPom = new PomDependency();
		errorPom.setArtifactId(errorPomArtifactId);
		errorPom.setGroupId(errorPomGroupId);
		errorPom.setVersion(errorPomVersion+bendName+errorPomVersion2);
		return errorPom;
	}

	/**
	 * Iterates through the pom.xml until it finds the fitting end-element
	 * @param xmlEventReader
	 * @param startElement
	 * @throws XMLStreamException
	 */
	private void iterateUntilCorrespondingEndElement(XMLEventReader xmlEventReader, StartElement startElement) throws XMLStreamException {
		// Only local names are compared and nesting is not counted, so a nested element with the
		// same name would end the skip too early.
		while(xmlEventReader.hasNext()) {
			XMLEvent xmlEvent = xmlEventReader.nextEvent();
			if(xmlEvent.isEndElement()) {
				EndElement endElement = xmlEvent.asEndElement();
				if(endElement.getName().getLocalPart().equals(startElement.getName().getLocalPart())){
					break;
				}
			}
		}
	}

	/**
	 * Check whether current element is not the Project-Element
	 * @param startElement
	 * @return whether or not the current element is not a project
	 */
	private boolean startElementIsNotProject(StartElement startElement) {
		return !startElement.getName().getLocalPart().equals("project");
	}

	/**
	 * Check weather current element is a End-Element representing 
	 * the end of the Dependencies in the pom.xml
	 * @param xmlEvent
	 * @return whether or not the current element is an end of dependencies
	 */
	private boolean endElementIsDependencies(XMLEvent xmlEvent) {
		return xmlEvent.asEndElement().getName().getLocalPart().equals("dependencies");
	}

	/**
	 * Check weather current element is a Start-Element representing 
	 * a new Dependency in the pom.xml
	 * @param xmlEvent
	 * @return whether or not the current element is a dependency
	 */
	private boolean startElementIsDependency(XMLEvent xmlEvent) {
		return xmlEvent.asStartElement().getName().getLocalPart().equals("dependency");
	}

	/**
	 * Check weather current element is a Start-Element representing 
	 * the start of dependencies in the pom.xml
	 * @param startElement
	 * @return whether or not the current element is a Start of dependencies
	 */
	private boolean startElementIsDependencies(StartElement startElement) {
		return startElement.getName().getLocalPart().equals("dependencies");
	}

	/**
	 * Check weather current element is a End-Element representing 
	 * the end of the dependency in the pom.xml
	 * @param endElement
	 * @return whether or not the current element is an end of a dependency
	 */
	private boolean endElementIsDependency(EndElement endElement) {
		return endElement.getName().getLocalPart().equals("dependency");
	}

	/**
	 * Check weather current element is a Start-Element representing 
	 * the start of the version in the pom.xml
	 * @param startElement
	 * @return whether or not the current element is a Start of version
	 */
	private boolean startElementIsVersion(StartElement startElement) {
		return startElement.getName().getLocalPart().equals("version");
	}

	/**
	 * Check weather current element is a Start-Element representing 
	 * the start of the ArtifactId in the pom.xml
	 * @param startElement
	 * @return whether or not the current element is a Start of ArtifactId
	 */
	private boolean startElementIsArtifactId(StartElement startElement) {
		return startElement.getName().getLocalPart().equals("artifactId");
	}

	/**
	 * Check weather current element is a Start-Element representing 
	 * the start of the GroupId in the pom.xml
	 * @param startElement
	 * @return whether or not the current element is a Start of GroupId
	 */
	private boolean startElementIsGroupId(StartElement startElement) {
		return startElement.getName().getLocalPart().equals("groupId");
	}
	
	/**
	 * Iterates through the pom.xml; only grabs data from all
	 * Dependencies, takes the data and creates dependencies from them,
	 * adds them to a list of dependencies
	 * @param pomDependencys 
	 * @param xmlEventReader
	 * @return List of dependencies
	 * @throws XMLStreamException
	 */
	private List<PomDependency> goThroughFile(List<PomDependency> pomDependencys,
			XMLEventReader xmlEventReader) throws XMLStreamException {
		// Elements other than project and dependencies are skipped whole. This keeps dependency
		// blocks inside dependencyManagement or plugins from being collected.
		while(xmlEventReader.hasNext()) {
			XMLEvent xmlEvent = xmlEventReader.nextEvent();
			if(xmlEvent.isStartElement()) {
				StartElement startElement = xmlEvent.asStartElement();
				if(startElementIsDependencies(startElement)) {
					// This inner loop stops at the end of the dependencies block, so dependency
					// elements after it are not collected.
					while(xmlEventReader.hasNext()) {
						xmlEvent = xmlEventReader.nextEvent();
						if(xmlEvent.isEndElement() && endElementIsDependencies(xmlEvent)) {
							break;
						}
						if(xmlEvent.isStartElement()) {
							if(startElementIsDependency(xmlEvent)){
								PomDependency pom = new PomDependency();
								while(xmlEventReader.hasNext()){
									xmlEvent = xmlEventReader.nextEvent();
									if(xmlEvent.isStartElement()){
										startElement = xmlEvent.asStartElement();
										if(startElementIsGroupId(startElement)){
											// This assumes the text comes straight after the start
											// tag. An empty element or a comment there makes
											// asCharacters throw, and that aborts the whole parse.
											xmlEvent=xmlEventReader.nextEvent();
											pom.setGroupId(xmlEvent.asCharacters().getData());
										}
										else if(startElementIsArtifactId(startElement)){
											xmlEvent=xmlEventReader.nextEvent();
											pom.setArtifactId(xmlEvent.asCharacters().getData());
										}
										else if(startElementIsVersion(startElement)){
											xmlEvent=xmlEventReader.nextEvent();
											pom.setVersion(xmlEvent.asCharacters().getData());
										}
										// The groupIds and artifactIds of exclusions are not the
										// dependency's own, so the block is skipped.
										else if(startElement.getName().getLocalPart().equals("exclusions")){
											iterateUntilCorrespondingEndElement(xmlEventReader,startElement);
										}
									}
									else if(xmlEvent.isEndElement()){
										EndElement endElement = xmlEvent.asEndElement();
										if(endElementIsDependency(endElement)){
											// A dependency is added even if some fields were never
											// seen, so groupId can be null. PomParser's contains
											// would then throw.
											pomDependencys.add(pom);
											break;
										}
									}
								}
							}
						}
					} 
				} else if(startElementIsNotProject(startElement)) {
						iterateUntilCorrespondingEndElement(xmlEventReader,startElement);
				}
			} else if(xmlEvent.isEndElement()){
				// An end of dependencies is only reached here in unusual nesting, because the
				// inner loop consumes the end of its own block.
				if(endElementIsDependencies(xmlEvent)) {
					break;
				}
			}
		}
		return pomDependencys;
	}

	/**
	 * Only grabs name of new artifactId and sets it
	 * on the given BendComponent
	 * @param b
	 * @param xmlEventReader
	 * @throws XMLStreamException
	 */
	private void goThroughFile(BendComponent b,
			XMLEventReader xmlEventReader) throws XMLStreamException {
		while(xmlEventReader.hasNext()){
			XMLEvent xmlEvent = xmlEventReader.nextEvent();
			
			if(xmlEvent.isStartElement()){
				// Child elements of project other than artifactId are skipped whole, so the
				// artifactId found is the project's own and not one from its parent or
				// dependencies.
				if(startElementIsNotProject(xmlEvent.asStartElement())){
					StartElement startElement = xmlEvent.asStartElement();
					if(startElementIsArtifactId(startElement)){
						xmlEvent=xmlEventReader.nextEvent();
						b.setArtifactId(xmlEvent.asCharacters().getData());
						// Stops at the first match, so the rest of the stream is never read.
						break;
					}
					else{
						iterateUntilCorrespondingEndElement(xmlEventReader,startElement);
					}
				}
			}	
		}	
	}
}
