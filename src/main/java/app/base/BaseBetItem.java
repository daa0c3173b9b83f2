package app.base;

/**
 * Common base of the stored records (casino, table, game, number, point row). It holds nothing.
 */
public abstract class BaseBetItem {
}
