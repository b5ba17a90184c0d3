/*
 * Turns components.xml into linked BendComponent objects. unmarshal loads the bytes through
 * ComponentsFinder and parses them with JAXB into BendComponents. It then resolves each dependency
 * id into the matching component object and prunes direct dependencies that are also reachable
 * indirectly. getFlatDep, the depth-first walk used for pruning, is also called by
 * DefaultCompViewerController to list all transitive dependencies. The result is kept in
 * dataObjects and returned; any failure is printed and yields null.
 */
package com.elnovex.dependencycomparer.componentxml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

public class StartDialogComponentsViewerDlg {
	
	private static final String componentsXmlNullError = "Components.xml not found, tried ";
	private static final String componentsXmlPath = "svn://svn.example/Bend2.0/IWFComponent/all_components/components.xml";
	private static final String componentsXmlProcessingError = "Error while processing components.xml";
	private static final String componentsXmlUnmarshallingSuccessfull = "components.xml unmarshalled\nbuilding dependencies";
	
	public List<BendComponent> dataObjects;

	/*
	 * Loads components.xml as InputStream
	 */
	public InputStream loadXmlFile() {
		final ComponentsFinder componentsFinder = new ComponentsFinder();
		return componentsFinder.getComponentsXmlInputStream();
	}

	/*
	 * Unmarshals components.xml into BendComponents and links the
	 * components with their dependencies
	 */
	public List<BendComponent> unmarshal() {
		try {
			InputStream in = this.loadXmlFile();
			if (in == null) {
				// A null stream is turned into an exception so that the single catch below reports
				// it.
				throw new Exception(componentsXmlNullError + componentsXmlPath);
			}
			JAXBContext context = JAXBContext.newInstance(BendComponents.class);
			Unmarshaller um = context.createUnmarshaller();

			BendComponents components = (BendComponents) um.unmarshal(in);

			// finds all dependencies of components and adds them to the bend
			// components object
			buildObjects(components);

			// Must follow buildObjects, because pruning walks the resolved dependency objects, not
			// the ids.
			cleanDependencyRedundencies(components);

			dataObjects = components.getComponents();

			System.out.println(componentsXmlUnmarshallingSuccessfull);

			return dataObjects;

		} catch (Exception ex) {
			System.out.println(componentsXmlProcessingError + "\n" + ex);
		}
		return null;
	}

	protected void buildObjects(BendComponents comps) {
		// Compares every pair: if B lists "A" among its ids, the component with id A is appended
		// to B's dependencies. Ids with no matching component are skipped, and an id listed twice
		// adds the object twice.
		for (final BendComponent component : comps.getComponents()) {
			for (final BendComponent innerComponent : comps.getComponents()) {
				for (final String dep : innerComponent.getDependenciesIds()) {
					if (dep.equals(component.getId())) {
						innerComponent.getDependencies().add(component);
					}
				}
			}
		}
	}

	/*
	 * Removes direct dependencies that are already reachable through another
	 * dependency, then rebuilds the dependency ids
	 */
	protected void cleanDependencyRedundencies (BendComponents comps) {
		// Example: A depends on B and C, and B depends on C. Flattening B yields C, so C is
		// removed from A, leaving A's dependencies and ids as just B.
		for (BendComponent currentComponent : comps.getComponents()) {
			List<BendComponent> dependencyRedundancies =  new ArrayList<BendComponent>();
			for (int i = 0; i < currentComponent.getDependencies().size(); i++){
				dependencyRedundancies.addAll(getFlatDep(null, currentComponent.getDependencies().get(i)));
			}
			for (BendComponent compRedundancy : dependencyRedundancies) {
				currentComponent.getDependencies().remove(compRedundancy);
			}
			// The ids are rebuilt so they match the pruned object list.
			currentComponent.getDependenciesIds().clear();
			for (BendComponent compDependency : currentComponent.getDependencies()){
				currentComponent.getDependenciesIds().add(compDependency.getId());
			}
		}
		
	}

	/**
	 * Depth-first, pre-order. Each dependency is appended and then walked, so a component
	 * reachable by several paths appears several times: A→B, A→C, B→C gives [B, C, C]. There is no
	 * visited set, so the graph must be acyclic or the recursion never ends.
	 */
	public List<BendComponent> getFlatDep(List<BendComponent> retVal, BendComponent target) {
		if (retVal == null) {
			retVal = new ArrayList<>();
		}
		if (target == null) {
			return retVal;
		}
		// Null or empty dependencies leave the accumulated list unchanged.
		if (target.getDependencies() == null || (target.getDependencies() != null && target.getDependencies().size() == 0)) {
			return retVal;
		}
		for (BendComponent dep : target.getDependencies()) {
			retVal.add(dep);
			getFlatDep(retVal, dep);
		}
		return retVal;
	}
}
