package me.elroto.totemhandpop;

/**
 * Carries no fields or methods; the client entry point is TotemHandPopClient.
 */
public class TotemHandPop {
}
