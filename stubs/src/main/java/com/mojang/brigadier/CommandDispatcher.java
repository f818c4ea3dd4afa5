// Stand-in for Brigadier's CommandDispatcher: holds the command tree built from registered literals
// (registering an existing name merges into it), executes a command line and completes its last word.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletionException;
import java.util.function.Predicate;

public class CommandDispatcher<S> {

    private static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    private static final String INCORRECT_ARGUMENT = "Incorrect argument for command";

    private final Node<S> root = new Node<>(null, null, null, source -> true);

    /**
     * Returns nothing here, while Brigadier's register returns the built LiteralCommandNode;
     * merging into an existing literal of the same name happens in both.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        addChild(root, command);
    }

    /** Parses and runs {@code input} (no leading slash) for {@code source}; returns the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        Node<S> node = root;
        while (node == root || reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') {
                    throw new CommandSyntaxException(INCORRECT_ARGUMENT);
                }
                reader.skip();
                if (!reader.canRead()) {
                    throw new CommandSyntaxException(INCORRECT_ARGUMENT);
                }
            }
            Node<S> next = step(node, reader, source, arguments);
            if (next == null) {
                throw new CommandSyntaxException(node == root ? UNKNOWN_COMMAND : INCORRECT_ARGUMENT);
            }
            node = next;
        }
        if (node.command == null) {
            throw new CommandSyntaxException(UNKNOWN_COMMAND);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** Completions for the last (possibly empty) word of {@code input} (no leading slash); sorted, no duplicates. */
    public List<String> complete(String input, S source) {
        // Brigadier has no such method: it completes through parse and getCompletionSuggestions,
        // which give a future of Suggestions with text ranges, not a sorted list of plain strings.
        Set<String> result = new TreeSet<>();
        collect(root, input, 0, source, new LinkedHashMap<>(), result);
        return new ArrayList<>(result);
    }

    // Matches the next word against the visible children of node: literals first, then arguments.
    private Node<S> step(Node<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        String rest = reader.getRemaining();
        int space = rest.indexOf(' ');
        String word = space < 0 ? rest : rest.substring(0, space);
        for (Node<S> child : node.children.values()) {
            if (child.type == null && child.name.equals(word)) {
                // Here a literal the source may not use ends parsing with the unknown-command
                // error at any depth, and its argument siblings are never tried; Brigadier instead
                // skips such a node, so below the root the error becomes the incorrect-argument
                // one.
                if (!child.requirement.test(source)) {
                    // A literal the source may not use is unknown to it.
                    throw new CommandSyntaxException(UNKNOWN_COMMAND);
                }
                reader.setCursor(start + word.length());
                return child;
            }
        }
        CommandSyntaxException failure = null;
        int tried = 0;
        for (Node<S> child : node.children.values()) {
            if (child.type == null || !child.requirement.test(source)) {
                continue;
            }
            tried++;
            try {
                Object value = child.type.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException(INCORRECT_ARGUMENT);
                }
                arguments.put(child.name, value);
                return child;
            } catch (CommandSyntaxException e) {
                failure = e;
                reader.setCursor(start);
            }
        }
        if (tried == 1) {
            throw failure;
        }
        return null;
    }

    private void collect(Node<S> node, String input, int cursor, S source,
                         Map<String, Object> arguments, Set<String> result) {
        String rest = input.substring(cursor);
        boolean lastWord = rest.indexOf(' ') < 0;
        for (Node<S> child : node.children.values()) {
            if (!child.requirement.test(source)) {
                continue;
            }
            if (child.type == null) {
                if (rest.startsWith(child.name + " ")) {
                    collect(child, input, cursor + child.name.length() + 1, source, arguments, result);
                } else if (lastWord && child.name.toLowerCase(Locale.ROOT).startsWith(rest.toLowerCase(Locale.ROOT))) {
                    result.add(child.name);
                }
                continue;
            }
            StringReader reader = new StringReader(input);
            reader.setCursor(cursor);
            Object value = null;
            boolean parsed = false;
            try {
                value = child.type.parse(reader);
                parsed = true;
            } catch (CommandSyntaxException ignored) {
                // still the word being typed: offer suggestions below
            }
            if (parsed && reader.canRead() && reader.peek() == ' ') {
                Map<String, Object> next = new LinkedHashMap<>(arguments);
                next.put(child.name, value);
                collect(child, input, reader.getCursor() + 1, source, next, result);
            } else if (child.suggestions != null && (lastWord || parsed && !reader.canRead())) {
                try {
                    result.addAll(child.suggestions
                            .getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(input, cursor))
                            .join().getList());
                } catch (CommandSyntaxException | CompletionException ignored) {
                    // this provider has nothing for this source
                }
            }
        }
    }

    // Adds the node built by builder under parent, merging into an existing child of the same name.
    @SuppressWarnings("unchecked")
    private void addChild(Node<S> parent, ArgumentBuilder<S, ?> builder) {
        Node<S> child;
        if (builder instanceof LiteralArgumentBuilder<?> literal) {
            child = new Node<>(literal.getLiteral(), null, null, builder.getRequirement());
        } else {
            RequiredArgumentBuilder<S, ?> argument = (RequiredArgumentBuilder<S, ?>) builder;
            child = new Node<>(argument.getName(), argument.getType(), argument.getSuggestionsProvider(),
                    builder.getRequirement());
        }
        Node<S> existing = parent.children.putIfAbsent(child.name, child);
        Node<S> target = existing == null ? child : existing;
        if (builder.getCommand() != null) {
            target.command = builder.getCommand();
        }
        for (ArgumentBuilder<S, ?> grandChild : builder.getArguments()) {
            addChild(target, grandChild);
        }
    }

    private static final class Node<S> {
        final String name;
        final ArgumentType<?> type; // null for a literal (and the root)
        final SuggestionProvider<S> suggestions;
        final Predicate<S> requirement;
        final Map<String, Node<S>> children = new LinkedHashMap<>();
        Command<S> command;

        Node(String name, ArgumentType<?> type, SuggestionProvider<S> suggestions, Predicate<S> requirement) {
            this.name = name;
            this.type = type;
            this.suggestions = suggestions;
            this.requirement = requirement;
        }
    }
}
