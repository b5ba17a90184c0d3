package com.elnovex.dependencycomparer.componentxml;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds layout settings for the component viewer; only the deduplication below is shown in use.
 */
public class DefaultCompViewerController {

	protected Map<Integer, List<BendComponent>> dataObjectsMap = new LinkedHashMap<>();
	/**
	 * Used by functions to calculate width and height of component displays
	 */
	protected Dimension totalSizeDimension;

	protected Map<String, Color> componentColours;
	protected Map<String, Color> componentFrameColours;

	/** Gap between top border and highest row of components */
	protected int GAP_TOP_EDGE = 10;
	/** Gap between left border and leftmost column of components */
	protected int GAP_LEFT_EDGE = 10;
	/** Gap between right border and rightmost column of components */
	protected int GAP_RIGHT_EDGE = 10;
	/** Gap between bottom border and lowest row of components */
	protected int GAP_BOTTOM_EDGE = 10;

	/** Components default width */
	protected int DFLT_W = 170;

	/** Gap between horizontally aligned components */
	protected int GAP_BETWEEN_COMPS_HO = 15;
	/** Gap between vertically aligned components */
	protected int GAP_BETWEEN_COMPS_VE = 40;

	/** Indicates whether (initial) recalculating of a component's layout is necessary */
	protected boolean recalculate = true;

	public DefaultCompViewerController() {
		this.componentColours = new HashMap<>();
		this.componentFrameColours = new HashMap<>();
	}

	/*
	 * Filter out duplicated dependencies
	 */
	public List<BendComponent> deleteDuplicatedDependencies(BendComponent component) {
		List<BendComponent> retVal = new ArrayList<>();
		StartDialogComponentsViewerDlg startDialogComponentsViewerDlg = new StartDialogComponentsViewerDlg();
		// getFlatDep can list a component several times when it is reachable by more than one
		// path; contains() relies on equals, which BendComponent does not override, so duplicates
		// are detected by identity.
		for (BendComponent parent : startDialogComponentsViewerDlg.getFlatDep(null, component)) {
			if (!retVal.contains(parent)) {
				retVal.add(parent);
			}
		}
		// Sorts by level ascending; a null level makes the unboxing throw.
		Collections.sort(retVal, new Comparator<BendComponent>() {
			@Override
			public int compare(BendComponent o1, BendComponent o2) {
				if (o1.getLevel() < o2.getLevel()) {
					return -1;
				} else if (o1.getLevel() > o2.getLevel()) {
					return 1;
				} else {
					return 0;
				}
			}
		});
		return retVal;
	}

}
