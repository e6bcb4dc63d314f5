package com.me.publiclibrary.entity;

/**
 * Describe:合作公司 (a cooperating company: id and name)
 */
public class EntityCompanyTeamWork {

    private String id;
    private String name;

    /**
     * Text getters return "" when the key is absent.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
