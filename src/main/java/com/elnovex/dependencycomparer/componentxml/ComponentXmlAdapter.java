package com.elnovex.dependencycomparer.componentxml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Maps a component element of components.xml, e.g.
 * &lt;component id="WMS_STOCK" bendName="BwmsStockTotal"&gt;&lt;dependency&gt;IWF_BASE&lt;/dependency&gt;&lt;/component&gt;,
 * to a BendComponent. Only the ids of the dependencies are set here; StartDialogComponentsViewerDlg
 * links the objects afterwards.
 */
public class ComponentXmlAdapter extends XmlAdapter<ComponentXmlAdapter.ComponentElement, BendComponent> {

	public static class ComponentElement {
		@XmlAttribute
		public String id;
		@XmlAttribute
		public String bendName;
		@XmlElement(name = "dependency")
		public List<String> dependencies = new ArrayList<>();
	}

	@Override
	public BendComponent unmarshal(ComponentElement element) {
		BendComponent component = new BendComponent();
		component.setId(element.id);
		// A missing bendName becomes "", which the callers read as "no BendName declared".
		component.setBendName(element.bendName == null ? "" : element.bendName);
		// The list starts empty, so a component with no dependency element adds no ids.
		component.getDependenciesIds().addAll(element.dependencies);
		return component;
	}

	@Override
	public ComponentElement marshal(BendComponent component) {
		ComponentElement element = new ComponentElement();
		element.id = component.getId();
		// Gives "" back as null so the attribute is left out, mirroring unmarshal; a component
		// without bendName round-trips without gaining an empty attribute.
		element.bendName = "".equals(component.getBendName()) ? null : component.getBendName();
		element.dependencies.addAll(component.getDependenciesIds());
		return element;
	}
}
