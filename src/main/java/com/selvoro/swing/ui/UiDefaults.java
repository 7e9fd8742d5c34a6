/*
 * Holds fixed UI styling constants, the languages offered for the UI and the selectable look and
 * feels, all built once at class load.
 */
package com.selvoro.swing.ui;

import com.selvoro.config.BaseConfig;
import com.selvoro.learning.Language;

import java.awt.Color;
import java.awt.Font;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.UIManager;

public abstract class UiDefaults extends BaseConfig {
	
	public static final Color defaultColor = Color.BLACK;
	public static final Font titleFont = new Font(Font.SANS_SERIF, Font.BOLD, 14);
	/**
	 * Same face, style and size as titleFont but a separate instance, so the two can be changed
	 * independently.
	 */
	public static final Font headerFont = new Font(Font.SANS_SERIF, Font.BOLD, 14);
	public static final Font captionFont = new Font(Font.SANS_SERIF, Font.ITALIC, 10);
	public static final Font largeFont = new Font(Font.SANS_SERIF, Font.BOLD, 16);

	/**
	 * The languages supported in the UI. 
	 */
	public static final Language[] supportedLocales = {
		Language.ENGLISH, Language.RUSSIAN 
	};
	
	/**
	 * Maps a display name to the class name passed to UIManager.setLookAndFeel; LinkedHashMap
	 * keeps the order of the puts below, so iteration yields System, Cross-platform, Nimbus, then
	 * the rest.
	 */
	public static final Map<String, String> lookAndFeels;	
	static {
		lookAndFeels = new LinkedHashMap();
		// native L&F
		lookAndFeels.put("System", UIManager.getSystemLookAndFeelClassName());
		// This entry and the System one are resolved from the running JVM, so on some platforms
		// they name the same class.
		lookAndFeels.put("Cross-platform", UIManager.getCrossPlatformLookAndFeelClassName());
		lookAndFeels.put("Nimbus", "javax.swing.plaf.nimbus.NimbusLookAndFeel");
		// Synthetica
		lookAndFeels.put("Synth Standard", "de.javasoft.plaf.synthetica.SyntheticaStandardLookAndFeel");
		// This and the neighbouring entries come from an external library; without it on the
		// classpath setLookAndFeel throws ClassNotFoundException, which AppLauncher.start catches
		// for the saved choice and replaces with a fallback.
		lookAndFeels.put("Synth Simple2D", "de.javasoft.plaf.synthetica.SyntheticaSimple2DLookAndFeel");
		lookAndFeels.put("Synth White Vision", "de.javasoft.plaf.synthetica.SyntheticaWhiteVisionLookAndFeel");
		lookAndFeels.put("Synth Sky Metallic", "de.javasoft.plaf.synthetica.SyntheticaSkyMetallicLookAndFeel");
		lookAndFeels.put("Synth Mauve Metallic", "de.javasoft.plaf.synthetica.SyntheticaMauveMetallicLookAndFeel");
		lookAndFeels.put("Synth Orange Metallic", "de.javasoft.plaf.synthetica.SyntheticaOrangeMetallicLookAndFeel");
		lookAndFeels.put("Synth Green Dream", "de.javasoft.plaf.synthetica.SyntheticaGreenDreamLookAndFeel");
		lookAndFeels.put("Synth Blue Steel", "de.javasoft.plaf.synthetica.SyntheticaBlueSteelLookAndFeel");
		lookAndFeels.put("Synth Black Star", "de.javasoft.plaf.synthetica.SyntheticaBlackStarLookAndFeel");
		lookAndFeels.put("Synth Blue Ice", "de.javasoft.plaf.synthetica.SyntheticaBlueIceLookAndFeel");
		lookAndFeels.put("Synth Black Moon", "de.javasoft.plaf.synthetica.SyntheticaBlackMoonLookAndFeel");
		lookAndFeels.put("Synth Silver Moon", "de.javasoft.plaf.synthetica.SyntheticaSilverMoonLookAndFeel");
		lookAndFeels.put("Synth Blue Moon", "de.javasoft.plaf.synthetica.SyntheticaBlueMoonLookAndFeel");
	}
}
