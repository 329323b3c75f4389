// Small working replacement for Brigadier's CommandDispatcher: registered literal trees, and a typed
// command line run against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public final class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
    }

    /** Runs the command the words name; an unknown or incomplete command is an error. */
    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> node = null;
        Map<String, LiteralArgumentBuilder<S>> next = roots;
        for (String word : input.trim().split(" +")) {
            node = next.get(word);
            if (node == null) throw new IllegalArgumentException("Unknown command: " + input);
            next = node.getChildren();
        }
        if (node == null || node.getCommand() == null) throw new IllegalArgumentException("Incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source));
    }
}
