package com.selbelia.logistics.model;

/**
 * Description of a fragment screen, as QDDataManager.getDescription looks it up by the fragment's
 * class. No screen is described yet, so there is nothing in it.
 */
public class QDItemDescription {
}
