/*
 * A module revision entry: revision string paired with its description text.
 */
package com.taldatec.smi;

public interface IRevision {
    String getRevision();

    String getDescription();
}
