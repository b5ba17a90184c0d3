package com.elnovex.dependencycomparer.componentxml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root type: unmarshalling a <components> document fills the list with one BendComponent per
 * <component> child, each converted through the adapter declared on BendComponent.
 */
@XmlRootElement(name = "components")
public class BendComponents {
	
	private List<BendComponent> components;

	public BendComponents () {
		components = new ArrayList<>();
	}
	
	@XmlElement(name = "component")
	public List<BendComponent> getComponents() {
		return components;
	}

	public void setComponents(List<BendComponent> components) {
		this.components = components;
	}
}
