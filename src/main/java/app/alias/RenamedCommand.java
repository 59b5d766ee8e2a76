/*
 * Final subclass of BaseCommand that declares no members of its own.
 */
package app.alias;

import command.BaseCommand;

public final class RenamedCommand extends BaseCommand {
}
