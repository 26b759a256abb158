package app.cart;

/**
 * A checkable filter chip with a title, an optional count and a tag that tells which filter it
 * is. Made by createCustomCartChip; its root is the chip itself. Declared in Java so that callers
 * may set its tag and background either by the setters or as the properties chipTag and
 * chipBackground.
 */
public interface CustomCartChip extends ChipItemView {
  @Override
  String getChipTag();

  @Override
  void setChipTag(String tag);

  int getChipBackground();

  @Override
  void setChipBackground(int backgroundColor);
}
