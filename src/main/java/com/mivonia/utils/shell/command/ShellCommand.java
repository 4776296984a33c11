package com.mivonia.utils.shell.command;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a command complex made by multiple commands enumerated by various enumerators, to be consumed by a
 * ShellProcess.
 */
@SuppressWarnings("unused")
public class ShellCommand {
    /**
     * Each pair holds an enumerator and the command it introduces. toString emits them in list
     * order after head, so an enumerator always precedes its command.
     */
    private String head;
    private List<Pair<Enumerator, String>> commands;

    /**
     * Copy constructor.
     *
     * @param shellCommand a ShellCommand to be copied from.
     */
    public ShellCommand(ShellCommand shellCommand) {
        head = shellCommand.getHead();
        commands = new ArrayList<>();
        // Copies into a new list, so later joins on this copy do not change the source's list. The
        // Pair elements themselves are shared.
        commands.addAll(shellCommand.getCommands());
    }

    /**
     * Constructor.
     *
     * @param cmd The first shell command for the complex.
     */
    public ShellCommand(String cmd) {
        head = cmd;
        commands = new ArrayList<>();
    }

    /**
     * Joins another command to the complex with the AND enumerator.
     *
     * @param cmd The command to be joined after this ShellCommand.
     */
    public ShellCommand and(String cmd) {
        commands.add(new Pair<>(Enumerator.AND, cmd));
        return this;
    }

    /**
     * Appends ShellCommand at the bottom of the complex, joined by the enumerator. ie. complex1 | complex2
     *
     * @param enumerator      Enumerator for conjoining the complexes.
     * @param shellCmdComplex Command complex to be appended.
     */
    public ShellCommand append(Enumerator enumerator, ShellCommand shellCmdComplex) {
        // The appended head takes the given enumerator and its own pairs follow unchanged. For
        // example, "a" appended with AND by "c ; d" gives head "a" and pairs
        // (AND,c),(SEMICOLON,d).
        commands.add(new Pair<>(enumerator, shellCmdComplex.getHead()));
        commands.addAll(shellCmdComplex.getCommands());
        return this;
    }

    /**
     * Appends ShellCommand to the front of the complex, joined by the enumerator. ie. complex2 | complex1
     *
     * @param enumerator      Enumerator for conjoining the complexes.
     * @param shellCmdComplex Command complex to be put in front.
     */
    public ShellCommand appendFront(Enumerator enumerator, ShellCommand shellCmdComplex) {
        String tempHead = head;
        head = shellCmdComplex.head;
        commands.addAll(0, shellCmdComplex.getCommands());
        // The index equals the front complex's pair count, so the old head lands right after those
        // pairs and this complex's original pairs follow. For example, this "a ; b" with front "x
        // ; y" gives head x and pairs (SEMICOLON,y),(enumerator,a),(SEMICOLON,b).
        commands.add(shellCmdComplex.getCommands().size(), new Pair<>(enumerator, tempHead));
        return this;
    }

    /**
     * Joins another command to the complex with the END_LINE enumerator.
     *
     * @param cmd The last command for the complex.
     */
    public ShellCommand end(String cmd) {
        commands.add(new Pair<>(Enumerator.END_LINE, cmd));
        return this;
    }

    /**
     * Joins another command to the complex with the SEMICOLON enumerator.
     *
     * @param cmd The command to be joined after this ShellCommand.
     */
    public ShellCommand enumerate(String cmd) {
        commands.add(new Pair<>(Enumerator.SEMICOLON, cmd));
        return this;
    }

    /**
     * Returns the live list, so changes made through it alter this command.
     */
    public List<Pair<Enumerator, String>> getCommands() {
        return commands;
    }

    public String getHead() {
        return head;
    }

    @Override
    public String toString() {
        // Renders head, then " <enumerator> <command>" for each pair. No quoting or escaping is
        // added to the command strings.
        StringBuilder stringBuilder = new StringBuilder(head);
        for (Pair<Enumerator, String> cmd : commands) {
            stringBuilder.append(" ").append(cmd.first.toString()).append(" ").append(cmd.second);
        }

        return stringBuilder.toString();
    }
}
