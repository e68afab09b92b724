/**
 * The game's text tables. The game data names only what each table is for, not its words, so
 * most entries are plain numbered labels; cinitclone builds them and clears drops them.
 */
public final class Strings {
	/** The key Main looks up in /soco.bin. */
	public static String intro;
	/** [4] confirms saving, [5] loading and [6] erasing a slot. */
	public static String[] tips;
	public static String[] emptyNames;
	/** Location names, indexed by ItemTable.mapSlot. */
	public static String[] locationNames;
	/** Indexed by item id. */
	public static String[] itemNames;
	/** Quest titles, indexed by quest id - 56. */
	public static String[] questNames;
	/** Indexed by item id; every material shows entry 128. */
	public static String[] itemDescriptions;
	/** [member][skill]. */
	public static String[][] skillNames;
	public static String[][] skillDescriptions;
	/** The monster skills 32 to 71 of ItemTable.getName. */
	public static String[] extraNames;
	/** Indexed like ItemTable.getName. */
	public static String[] descriptions;
	/** Indexed by quest id - 56. */
	public static String[] missionIntros;
	/** HP, MP, attack, agility, defense, luck, accuracy. */
	public static String[] statLabels;
	/** Indexed by the menu group ids 0 to 5 (ItemTable.typeOfCategory gives their item types). */
	public static String[] categoryHints;
	/** Indexed by party member 0 to 8. */
	public static String[] characterNames;
	public static String[] menuLabels;
	public static String[] menuItems;
	public static String[] progressLabels;
	public static String[] softKeys;
	public static String[] prefixes;

	static{
		Static.regClass( 3 );
		cinitclone();
	}
	public static void cinitclone(){
		intro = "Giới thiệu";
		tips = labels( "Gợi ý ", 7 );
		tips[ 4 ] = "Lưu vào ô này?";
		tips[ 5 ] = "Tải ô này?";
		tips[ 6 ] = "Xóa ô này?";
		emptyNames = new String[]{ "Trống" };
		locationNames = labels( "Khu vực ", 24 );
		itemNames = labels( "Vật phẩm ", 223 );
		questNames = labels( "Nhiệm vụ ", 41 );
		itemDescriptions = labels( "Mô tả vật phẩm ", 223 );
		skillNames = new String[ 4 ][];
		skillDescriptions = new String[ 4 ][];
		for( int i = 0; i < 4; i++ ){
			skillNames[ i ] = labels( "Kỹ năng " + i + "-", 8 );
			skillDescriptions[ i ] = labels( "Mô tả kỹ năng " + i + "-", 8 );
		}
		extraNames = labels( "Chiêu ", 39 );
		descriptions = labels( "Mô tả chiêu ", 72 );
		missionIntros = labels( "Giới thiệu nhiệm vụ ", 41 );
		statLabels = new String[]{ "HP", "MP", "Tấn công", "Nhanh nhẹn", "Phòng thủ", "May mắn", "Chính xác" };
		categoryHints = new String[]{ "Dược phẩm", "Vũ khí", "Nguyên liệu", "Vật phẩm nhiệm vụ", "Áo giáp", "Phụ kiện" };
		characterNames = labels( "Nhân vật ", 9 );
		menuLabels = labels( "Mục ", 6 );
		menuItems = labels( "Mục ", 3 );
		progressLabels = labels( "Mục ", 7 );
		softKeys = new String[]{ "Chọn", "Trở lại" };
		prefixes = new String[]{ "Đã chế tạo: " };
	}
	/** prefix + 0 .. prefix + (n - 1). */
	private static String[] labels( String prefix, int n ){
		String[] s = new String[ n ];
		for( int i = 0; i < n; i++ ){
			s[ i ] = prefix + i;
		}
		return s;
	}
	public static void clears(){
		intro = null;
		tips = null;
		emptyNames = null;
		locationNames = null;
		itemNames = null;
		questNames = null;
		itemDescriptions = null;
		skillNames = null;
		skillDescriptions = null;
		extraNames = null;
		descriptions = null;
		missionIntros = null;
		statLabels = null;
		categoryHints = null;
		characterNames = null;
		menuLabels = null;
		menuItems = null;
		progressLabels = null;
		softKeys = null;
		prefixes = null;
	}
}
