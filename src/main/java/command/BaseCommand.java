package command;

/** The base class app.alias.RenamedCommand extends; it declares no members. */
public class BaseCommand {
}
