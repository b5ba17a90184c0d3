/*
 * Holds one component read from components.xml, converted through ComponentXmlAdapter, together
 * with its layout and drawing state. dependenciesIds holds the referenced ids;
 * StartDialogComponentsViewerDlg resolves them into dependencies objects and then prunes both
 * lists. getParents lazily builds, via DefaultCompViewerController, the deduplicated transitive
 * closure of dependencies sorted by level, and getParentsIds joins those ids into one
 * line-separated string. The label getters compute and cache the id's pixel size and centred
 * position, using AWT font metrics on a throw-away off-screen image.
 */
package com.elnovex.dependencycomparer.componentxml;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlJavaTypeAdapter(value = ComponentXmlAdapter.class)
public class BendComponent {
	
	/** Components default height*/	
	private int DFLT_H = 25;

	private String id;
	private String bendName;
	private String artifactId;
	/**
	 * Resolved component objects. The constructor starts the list empty, and buildObjects fills it
	 * from dependenciesIds.
	 */
	private List<BendComponent> dependencies;
	private List<String> dependenciesIds = new ArrayList<>();
	private List<BendComponent> parents;
	private List<String> parentsIds = new ArrayList<>();
	/**
	 * The default LinkedHashMap keeps insertion order, which fixes the line order in
	 * getParentsAndVersions.
	 */
	private Map<String, String> parentsAndVersions = new LinkedHashMap<>();
	private String className;
	private String title;
	private String description;
	/**
	 * Sort key for getParents. Every component reachable through dependencies needs a non-null
	 * level, because the comparator unboxes it.
	 */
	private Integer level;
	private int x;
	private int y;
	private int w;
	private int h;
	
	/** Indicates whether the arrow has been selected by user */
	private boolean selectedArrow = false;
	/** Indicates whether the component has been selected by user */
	private boolean selectedComponent = false;
	/** Indicates whether the component has been selected by a select operation by user */
	private boolean selectedByUser = false;
	
	/** Coordinates and size of component id label */
	private int idX = 0, idY = 0, idW = 0, idH = 0;
	private Color colour;
	private Color frameColour;
	private List<Vector<Point>> arrows;
	
	public BendComponent() {
		this.dependencies = new ArrayList<BendComponent>();
		this.parents = new ArrayList<BendComponent>();		
	}
	
	public int getDFLT_H() {
		return DFLT_H;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public boolean isSelectedArrow() {
		return selectedArrow;
	}

	public void setSelectedArrow(boolean selected) {
		this.selectedArrow = selected;
	}
	
	public boolean isSelectedComponent() {
		return selectedComponent;
	}

	public void setSelectedComponent(boolean selectedComponent) {
		this.selectedComponent = selectedComponent;
	}

	public boolean isSelectedByUser() {
		return selectedByUser;
	}

	public void setSelectedByUser(boolean selectedByUser) {
		this.selectedByUser = selectedByUser;
	}
	/**
	 * The label cache treats 0 as "not computed", so a value that really comes out as 0 is
	 * recomputed on every call.
	 */
	public int getIdX() {
		if (idX == 0) {
			this.setIdX();
		}
		return idX;
	}
	public void setIdX() {
		// Centres the label horizontally: x=10, w=170, idW=40 gives 10 + (85 - 20) = 75, with
		// integer division dropping halves. The bounds are read on the first call, so x and w must
		// be set before this runs.
		this.idX = getX() + (getW() / 2 - getIdW() / 2);
	}
	public int getIdY() {
		if (idY == 0) {
			this.setIdY();
		}
		return idY;
	}
	public void setIdY() {
		// Puts the text baseline below the middle of the box: y=100, h=25, idH=14 gives 100 + 12 +
		// 7 = 119.
		this.idY = getY() + getH() / 2 + getIdH() / 2;
	}
	public Color getColour() {
		return colour;
	}
	public void setColour(Color colour) {
		this.colour = colour;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getW() {
		return w;
	}
	public void setW(int w) {
		this.w = w;
	}
	public int getH() {
		return h;
	}
	public void setH(int h) {
		this.h = h;
	}
	public int getIdW() {
		if (idW == 0) {
			this.setIdW();
		}
		return idW;
	}
	public void setIdW() {
		// Measures the id with the default font of a fresh image graphics; id must already be set,
		// since getStringBounds is called on it.
		Graphics2D gr = this.getNewGraphics2D();		
		double idWidth = gr.getFontMetrics().getStringBounds(id, gr).getWidth();
		this.idW = (int) Math.round(idWidth);
	}
	public int getIdH() {
		if (idH == 0) {
			this.setIdH();
		}
		return idH;
	}
	public void setIdH() {
		Graphics2D gr = this.getNewGraphics2D();
		double idHeight = gr.getFontMetrics().getStringBounds(id, gr).getHeight();
		this.idH = (int) Math.round(idHeight);
	}
	public Graphics2D getNewGraphics2D() {
		// The image size does not affect the result; the image only provides a Graphics2D whose
		// font metrics can measure text.
		BufferedImage bufferedImage = new BufferedImage(500, 200, BufferedImage.TYPE_INT_RGB);
		return (Graphics2D) bufferedImage.getGraphics();
	}
	
	public Color getFrameColour() {
		return frameColour;
	}

	public void setFrameColour(Color frameColour) {
		this.frameColour = frameColour;
	}
	
	public List<Vector<Point>> getArrows() {
		return arrows;
	}
	
	public void setArrows(List<Vector<Point>> arrows) {
		this.arrows = arrows;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public List<BendComponent> getDependencies() {
		return this.dependencies;
	}

	public void setDependencies(List<BendComponent> value) {
		this.dependencies = value;
	}
	
	public List<String> getDependenciesIds() {
		return dependenciesIds;
	}

	public void setDependenciesIds(List<String> dependenciesIds) {
		this.dependenciesIds = dependenciesIds;
	}



	public List<BendComponent> getParents() {
		// An empty list also triggers a rebuild, so a component without dependencies recomputes
		// the list on every call.
		if (this.parents == null || this.parents.isEmpty()) {
			this.setParents();
		}
		return this.parents;
	}

	public void setParents() {
		DefaultCompViewerController defaultCompViewerController = new DefaultCompViewerController();
		// The result is every component reachable through dependencies, each listed once, ordered
		// by ascending level.
		this.parents = defaultCompViewerController.deleteDuplicatedDependencies(this);
	}

	/**
	 * Ids ["A","B"] give "A\nB", with no trailing newline; no parents give "".
	 */
	public String getParentsIds() {
		if (parentsIds == null || parentsIds.isEmpty()) {
			this.setParentsIds();
		}
		String retVal = "";
		for (int i = 0; i < parentsIds.size(); i++) {
			if (i == parentsIds.size() - 1) {
				retVal += parentsIds.get(i);
			} else {
				retVal += parentsIds.get(i) + "\n";
			}
		}
		return retVal;
	}

	public void setParentsIds() {
		// Cleared first so that repeated calls do not append the same ids again.
		this.parentsIds.clear();
		for (BendComponent parent : this.getParents()) {
			this.parentsIds.add(parent.getId());
		}
	}

	public String getParentsAndVersions() {
		// Aligns the keys into a column. The first pass finds the widest key in pixels. The second
		// pass appends spaces to each key while its last measured width is below that width, then
		// adds a tab and the version. A key with an empty version is listed alone. Every line ends
		// with "\n", and versions must be non-null.
		if (parentsAndVersions.isEmpty()) {
			return "";
		}

		Graphics2D gr = this.getNewGraphics2D();

		double maxParentWidth = 0;
		for (Map.Entry<String, String> entry : parentsAndVersions.entrySet()) {
			final String parent = entry.getKey();
			double parentWidth = gr.getFontMetrics().getStringBounds(parent, gr).getWidth();
			maxParentWidth = (parentWidth > maxParentWidth) ? parentWidth : maxParentWidth;
		}

		String retVal = "";
		for (Map.Entry<String, String> entry : parentsAndVersions.entrySet()) {
			String parent = entry.getKey();
			String version = entry.getValue();
			if (version.isEmpty()) {
				retVal += parent + "\n";
				continue;
			}
			String prepareRetVal = parent;
			double prepareRetValWidth = gr.getFontMetrics().getStringBounds(prepareRetVal, gr).getWidth();
			while (prepareRetValWidth < maxParentWidth) {
				prepareRetValWidth = gr.getFontMetrics().getStringBounds(prepareRetVal, gr).getWidth();
				prepareRetVal += " ";
			}
			retVal += prepareRetVal + "\t" + version + "\n";
		}
		return retVal;
	}

	public void setParentsAndVersions(Map<String, String> parentsAndVersions) {
		this.parentsAndVersions = parentsAndVersions;
	}


	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Component[");
		sb.append("(id:").append(id).append(")");
		sb.append("]");
		return sb.toString();
	}

	public String getBendName() {
		return bendName;
	}

	public void setBendName(String bendName) {
		this.bendName = bendName;
	}

	public String getArtifactId() {
		return artifactId;
	}

	public void setArtifactId(String artifactId) {
		this.artifactId = artifactId;
	}

}
