package me.elroto.totemhandpop;

/**
 * Carries no fields or methods; the client entry point shown here is TotemHandPopClient.
 */
public class TotemHandPop {
}
