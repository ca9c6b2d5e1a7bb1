/*
 * Holds one extension service provider's seven text values: the constructor sets them and each
 * getter returns one unchanged.
 */
package com.zalbevan.NAROSeedAccessInformation;

/**
 * One extension service provider as read from the agents response. The gender is "F" or "M";
 * AgentAdapter picks the profile placeholder by it.
 */
public class Agent {

    /**
     * Package-private and not final, so code in this package can read or replace any value without
     * going through the getters.
     */
    String agentName, agentGender, agentImage, agentDescription, agentAddress, agentContact, agentEmail;

    /**
     * All parameters are Strings in the same order as the fields; swapped arguments still compile,
     * so callers must keep this order.
     */
    public Agent(String agentName, String agentGender, String agentImage, String agentDescription, String agentAddress, String agentContact, String agentEmail) {
        this.agentName = agentName;
        this.agentGender = agentGender;
        this.agentImage = agentImage;
        this.agentDescription = agentDescription;
        this.agentAddress = agentAddress;
        this.agentContact = agentContact;
        this.agentEmail = agentEmail;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentGender() {
        return agentGender;
    }

    public String getAgentImage() {
        return agentImage;
    }

    public String getAgentDescription() {
        return agentDescription;
    }

    public String getAgentAddress() {
        return agentAddress;
    }

    public String getAgentContact() {
        return agentContact;
    }

    public String getAgentEmail() {
        return agentEmail;
    }
}
