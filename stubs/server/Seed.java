/*
 * Stand-in for the app's API server: the small seed data of server.ApiServer (users, destinations,
 * products, hotels, cars, packages, journeys, shares, reviews and orders). Images point at the
 * server's own /img/ placeholders. Every seeded user's password is 123456.
 */
package server;

import java.time.LocalDate;
import java.util.Arrays;

final class Seed {

	static final String[] USERS = {
		"1|13800000001|旅行者小白|xiaobai@example.com|爱骑行也爱徒步|1,6|2",
		"2|13800000002|背包客阿明|aming@example.com|走遍大洋洲|6,9|",
		"3|13800000003|摄影师Lily|lily@example.com|用镜头记录旅途|13,19|1,2",
	};
	static final String[] CITIES = {
		"101|悉尼|Sydney|澳大利亚|1|1|-33.87|151.21", "102|墨尔本|Melbourne|澳大利亚|1|1|-37.81|144.96",
		"103|奥克兰|Auckland|新西兰|1|0|-36.85|174.76", "104|皇后镇|Queenstown|新西兰|1|1|-45.03|168.66",
		"105|基督城|Christchurch|新西兰|1|0|-43.53|172.64", "201|三亚|Sanya|海南|0|1|18.25|109.51",
		"202|丽江|Lijiang|云南|0|0|26.87|100.23",
	};
	// id|type|city|name|en|price|tags|hours|physical|visa|clicks|description
	static final String[] PRODUCTS = {
		"1001|3|101|悉尼港游船观鲸|Sydney Harbour Whale Watching|680|11,13|4|1|0|320|乘游船驶出悉尼港，在外海追寻座头鲸。",
		"1002|3|101|蓝山国家公园徒步一日游|Blue Mountains Hiking Day Tour|520|6|9|3|0|260|走进世界遗产蓝山，徒步观赏三姐妹峰。",
		"1003|3|102|大洋路巴士一日游|Great Ocean Road Bus Tour|590|20|12|1|0|410|沿大洋路海岸线前往十二门徒岩。",
		"1004|3|104|皇后镇热气球|Queenstown Hot Air Balloon|1880|19|4|1|0|150|清晨乘热气球俯瞰瓦卡蒂普湖与雪山。",
		"1005|3|104|卡瓦劳河激流漂流|Kawarau River Rafting|760|9,10|5|3|0|180|在卡瓦劳河峡谷中体验激流勇进。",
		"1006|3|201|蜈支洲岛潜水体验|Sanya Diving Experience|450|8|6|2|0|390|在教练陪同下潜入蜈支洲岛的珊瑚海。",
		"1007|3|202|玉龙雪山骑行一日游|Jade Dragon Snow Mountain Cycling|380|1|8|3|0|120|骑行穿越玉龙雪山脚下的村庄与草甸。",
		"2001|4|104|新西兰南岛自驾8日|New Zealand South Island Self-drive|15800|3,6|0|2|1200|280|从基督城出发，经特卡波湖、库克山到皇后镇与米尔福德峡湾。",
		"2002|4|101|澳洲东海岸6日游|Australia East Coast Tour|12800|11,20|0|1|1000|230|悉尼、蓝山、墨尔本与大洋路，一次走完澳洲东南精华。",
	};
	// product|start time|languages|papers|phone|notice|included|not included
	static final String[] INFO = {
		"1001|07:30|中文/英文|护照|+61 2 0000 1001|请提前15分钟到达环形码头集合；风浪过大将改期或全额退款。|专业中文导游,观鲸游船船票|个人消费,往返国际机票",
		"1002|06:45|中文|护照|+61 2 0000 1002|请穿防滑徒步鞋并自备饮用水。|蓝山徒步向导,景区观光缆车|午餐,个人消费",
		"1003|07:00|中文/英文|护照|+61 3 0000 1003|全天车程较长，晕车者请备药。|往返巴士,中文讲解|午餐,直升机观光",
		"1004|04:30|英文|护照|+64 3 0000 1004|清晨出发，天气不佳当天取消并全额退款。|热气球飞行,香槟早餐|个人消费,往返国际机票",
		"1005|09:00|英文|护照|+64 3 0000 1005|须会游泳；孕妇及心脏病患者不宜参加。|漂流装备,专业教练|照片与视频,个人消费",
		"1006|08:30|中文|身份证|+86 898 0000 1006|潜水前24小时内请勿饮酒。|潜水装备,一对一教练,登岛船票|水下摄影,个人消费",
		"1007|08:00|中文|身份证|+86 888 0000 1007|高海拔地区，请量力而行。|山地自行车,骑行领队|雪山索道票,个人消费",
		"2001|09:00|中文/英文|护照|+64 3 0000 2001|自驾须持有效驾照及认证翻译件。|专业中文导游,行程内交通与门票|个人消费,往返国际机票",
		"2002|08:00|中文/英文|护照|+61 2 0000 2002|墨尔本段乘坐国内航班，请预留值机时间。|专业中文导游,行程内交通与门票|个人消费,往返国际机票",
	};
	// product|city|from|from_en|to|to_en|spots
	static final String[] DAYS = {
		"2001|105|奥克兰|Auckland|基督城|Christchurch|雅芳河,植物园", "2001|105|基督城|Christchurch|特卡波湖|Lake Tekapo|好牧羊人教堂,特卡波湖",
		"2001|104|特卡波湖|Lake Tekapo|库克山|Mount Cook|胡克谷步道,塔斯曼冰川", "2001|104|库克山|Mount Cook|皇后镇|Queenstown|瓦纳卡湖,箭镇",
		"2001|104|皇后镇|Queenstown|米尔福德峡湾|Milford Sound|米尔福德峡湾游船", "2001|104|米尔福德峡湾|Milford Sound|皇后镇|Queenstown|天际线缆车",
		"2001|103|皇后镇|Queenstown|奥克兰|Auckland|天空塔,海港大桥", "2001|103|奥克兰|Auckland|奥克兰|Auckland|自由活动,送机",
		"2002|101|悉尼|Sydney|悉尼|Sydney|歌剧院,海港大桥", "2002|101|悉尼|Sydney|蓝山|Blue Mountains|三姐妹峰",
		"2002|101|蓝山|Blue Mountains|悉尼|Sydney|邦迪海滩", "2002|102|悉尼|Sydney|墨尔本|Melbourne|联邦广场,涂鸦街",
		"2002|102|墨尔本|Melbourne|大洋路|Great Ocean Road|十二门徒岩", "2002|102|墨尔本|Melbourne|墨尔本|Melbourne|自由活动,送机",
	};
	static final String[] HOTELS = {
		"101|悉尼海港酒店|+61 2 0000 0001|悉尼乔治街88号|980|4", "101|悉尼青年旅舍|+61 2 0000 0002|悉尼皮特街12号|320|2",
		"102|墨尔本河畔酒店|+61 3 0000 0003|墨尔本弗林德斯街5号|860|4", "103|奥克兰天空酒店|+64 9 0000 0004|奥克兰皇后街20号|900|4",
		"104|皇后镇湖景酒店|+64 3 0000 0005|皇后镇湖滨路1号|1100|5", "104|皇后镇山间小屋|+64 3 0000 0006|皇后镇山景路9号|560|3",
		"105|基督城花园酒店|+64 3 0000 0007|基督城大教堂广场3号|780|4",
	};
	static final String[] CARS = {
		"紧凑型轿车|丰田 卡罗拉|自动挡|4|2|380|适合2-3人出行", "SUV|丰田 RAV4|自动挡 四驱|5|3|560|适合家庭自驾，山路更安心",
		"商务车|丰田 海狮|自动挡|9|6|880|适合多人结伴出行",
	};
	// id|user|name|from city|to city, then share: journey|user|days ago|text|tags|images
	static final String[] JOURNEYS = {"301|2|澳洲东海岸之旅|101|102", "302|3|新西兰南岛追光|105|104"};
	static final String[] SHARES = {
		"301|2|6|悉尼歌剧院的日落，美得不真实。|11|2", "301|2|5|蓝山徒步一整天，三姐妹峰终于见到了！|6|3",
		"302|3|3|特卡波湖的星空，银河清晰可见。|13|2", "302|3|2|皇后镇热气球升空，俯瞰整片湖。|19|1",
	};
	// product|user|days ago|plan|view|active|service|text
	static final String[] REVIEWS = {
		"1001|2|20|5|5|4|5|看到了三头座头鲸，船员讲解很专业。", "1001|3|12|4|5|4|4|风浪有点大，但景色值得。",
		"2001|3|30|5|5|5|4|自驾路线安排合理，酒店位置都很方便。",
	};

	static void load(Store st) {
		for (String line : USERS) {
			String[] f = line.split("\\|", -1);
			Store.User u = new Store.User();
			u.id = Integer.parseInt(f[0]);
			u.mobile = f[1];
			u.pwd = "123456";
			u.nick = f[2];
			u.email = f[3];
			u.signature = f[4];
			u.avatar = "img/avatar_" + u.id + ".png";
			u.tags.addAll(Arrays.asList(f[5].split(",")));
			for (String id : f[6].split(",")) if (!id.isEmpty()) u.follows.add(Integer.parseInt(id));
			st.users.add(u);
		}
		st.user(2).group = 25; // the app offers publishing moments only to group 25
		for (String line : CITIES) {
			String[] f = line.split("\\|");
			Store.City c = new Store.City();
			c.id = f[0];
			c.name = f[1];
			c.en = f[2];
			c.parent = f[3];
			c.overseas = f[4].equals("1");
			c.hot = f[5].equals("1");
			c.lat = Double.parseDouble(f[6]);
			c.lng = Double.parseDouble(f[7]);
			st.cities.add(c);
		}
		for (String line : PRODUCTS) {
			String[] f = line.split("\\|");
			Store.Product p = new Store.Product();
			p.id = Integer.parseInt(f[0]);
			p.type = Integer.parseInt(f[1]);
			p.city = f[2];
			p.name = f[3];
			p.en = f[4];
			p.price = Integer.parseInt(f[5]);
			p.tags.addAll(Arrays.asList(f[6].split(",")));
			p.hours = Integer.parseInt(f[7]);
			p.physical = Integer.parseInt(f[8]);
			p.visa = Integer.parseInt(f[9]);
			p.clicks = Integer.parseInt(f[10]);
			p.desc = f[11];
			st.products.add(p);
			if (p.type == 4) {
				for (int k = 0; k < 2; k++) {
					Store.Pkg g = new Store.Pkg();
					g.id = st.next();
					g.pid = p.id;
					g.withTours = k == 0;
					g.name = k == 0 ? "经典套餐" : "自由行套餐";
					g.crowd = k == 0 ? "情侣/家庭" : "背包客";
					g.des = k == 0 ? "含用车、酒店与精选一日游" : "只含用车与酒店，活动自选";
					st.pkgs.add(g);
				}
			}
		}
		for (String line : INFO) {
			String[] f = line.split("\\|");
			Store.Product p = st.product(Integer.parseInt(f[0]));
			p.start = f[1];
			p.language = f[2];
			p.idcard = f[3];
			p.phone = f[4];
			p.notice = f[5];
			p.includes.addAll(Arrays.asList(f[6].split(",")));
			p.excludes.addAll(Arrays.asList(f[7].split(",")));
		}
		for (String line : DAYS) {
			String[] f = line.split("\\|");
			st.product(Integer.parseInt(f[0])).days.add(Arrays.copyOfRange(f, 1, 7));
		}
		for (String line : HOTELS) {
			String[] f = line.split("\\|");
			Store.Hotel h = new Store.Hotel();
			h.id = st.next();
			h.city = f[0];
			h.name = f[1];
			h.tel = f[2];
			h.addr = f[3];
			h.price = Integer.parseInt(f[4]);
			h.level = Integer.parseInt(f[5]);
			st.hotels.add(h);
		}
		for (String line : CARS) {
			String[] f = line.split("\\|");
			Store.Car c = new Store.Car();
			c.id = st.next();
			c.type = f[0];
			c.brand = f[1];
			c.drive = f[2];
			c.member = Integer.parseInt(f[3]);
			c.box = Integer.parseInt(f[4]);
			c.price = Integer.parseInt(f[5]);
			c.des = f[6];
			st.cars.add(c);
		}
		long day = 86400, now = Store.now();
		for (String line : JOURNEYS) {
			String[] f = line.split("\\|");
			Store.Journey j = new Store.Journey();
			j.id = Integer.parseInt(f[0]);
			j.uid = Integer.parseInt(f[1]);
			j.name = f[2];
			j.from = f[3];
			j.to = f[4];
			j.created = now - 7 * day;
			st.journeys.add(j);
		}
		for (String line : SHARES) {
			String[] f = line.split("\\|");
			Store.Share s = new Store.Share();
			s.id = st.next();
			s.jid = Integer.parseInt(f[0]);
			s.uid = Integer.parseInt(f[1]);
			s.time = now - Integer.parseInt(f[2]) * day;
			s.desc = f[3];
			s.tags.add(f[4]);
			for (int k = 1; k <= Integer.parseInt(f[5]); k++) s.images.add("img/share_" + s.id + "_" + k + ".png");
			st.shares.add(s);
		}
		Store.Share starry = st.shares.get(2);
		starry.praise.addAll(Arrays.asList(1, 2));
		st.shares.get(0).praise.add(3);
		Store.Comment c = comment(st, starry, 1, "太美了，求拍摄参数！", null, now - day);
		comment(st, starry, 3, "ISO 3200，曝光20秒～", c, now - day / 2);
		for (String line : REVIEWS) {
			String[] f = line.split("\\|");
			Store.Review v = new Store.Review();
			v.id = st.next();
			v.pid = Integer.parseInt(f[0]);
			v.uid = Integer.parseInt(f[1]);
			v.time = now - Integer.parseInt(f[2]) * day;
			v.plan = Integer.parseInt(f[3]);
			v.view = Integer.parseInt(f[4]);
			v.active = Integer.parseInt(f[5]);
			v.service = Integer.parseInt(f[6]);
			v.content = f[7];
			st.reviews.add(v);
		}
		Store.Reply reply = new Store.Reply();
		reply.id = st.next();
		reply.review = st.reviews.get(0).id;
		reply.uid = 1;
		reply.toUid = 2;
		reply.content = "请问几月份去的？";
		reply.time = now - 10 * day;
		st.replies.add(reply);

		Store.User xiaobai = st.user(1);
		xiaobai.loves.put(1001, st.next());
		xiaobai.loves.put(2001, st.next());
		Store.Traveller t = traveller(st.next(), 0, "ZHANG", "XIAOBAI", "1990-05-01", xiaobai.email);
		xiaobai.contacts.add(t);
		// A completed order (can be reviewed) and a booked one (can be refunded).
		order(st, xiaobai, 1002, LocalDate.now().minusDays(10), 6, t, now - 20 * day);
		order(st, xiaobai, 1004, LocalDate.now().plusDays(15), 3, t, now - 2 * day);
		// A booked custom order of Lily's: the long trip with a car and one day tour (it has an e-voucher).
		Store.User lily = st.user(3);
		LocalDate start = LocalDate.now().plusDays(20);
		Store.Order custom = order(st, lily, 2001, start, 3, traveller(st.next(), 0, "LI", "LILY", "1992-08-08", lily.email), now - day);
		Store.Product tour = st.product(1004);
		Store.Car car = st.cars.get(1);
		int[] pr = Store.prices(tour, start);
		custom.amount = custom.goods.get(0).total += car.price + pr[0];
		custom.custom = ApiServer.map("order_id", String.valueOf(custom.id), "order_sn", custom.sn, "product_name", st.product(2001).name,
				"insurance", "含旅游意外险（1人）", "travel_date", start.toString(), "adult_num", 1, "youth_num", 0, "infant_num", 0, "price", custom.amount,
				"car_info", ApiServer.map("car_id", car.id, "car_type", car.type, "car_brand", car.brand, "car_num", 1, "member", String.valueOf(car.member),
						"drive_type", car.drive, "price", car.price, "box", String.valueOf(car.box)),
				"visa", ApiServer.map("visa_num", 0, "price", 0), "travel_list", Arrays.asList(ApiServer.map("travel_day", start.toString(), "travel_num", 1,
						"travel_address", st.city(tour.city).name, "day_tour", Arrays.asList(ApiServer.map("product_name", tour.name, "adult_num", 1,
								"adult_price", pr[0], "youth_num", 0, "youth_price", pr[1], "infant_num", 0, "infant_price", pr[2], "voucher_url", "")),
						"pre_price", pr[0])));
	}

	static Store.Comment comment(Store st, Store.Share s, int uid, String text, Store.Comment to, long time) {
		Store.Comment c = new Store.Comment();
		c.id = st.next();
		c.share = s.id;
		c.uid = uid;
		c.content = text;
		c.time = time;
		if (to != null) {
			c.replyTo = to.id;
			c.replyUid = to.uid;
		}
		st.comments.add(c);
		return c;
	}

	static Store.Traveller traveller(int tid, int cid, String first, String second, String birthday, String email) {
		Store.Traveller t = new Store.Traveller();
		t.tid = tid;
		t.cid = cid;
		t.first = first;
		t.second = second;
		t.birthday = birthday;
		t.email = email;
		return t;
	}

	private static Store.Order order(Store st, Store.User u, int pid, LocalDate date, int status, Store.Traveller t, long time) {
		Store.Goods g = OrderApi.goods(st, st.product(pid), date, 1, 0, 0);
		g.travellers.add(traveller(t.tid, 1, t.first, t.second, t.birthday, t.email));
		Store.Order o = OrderApi.newOrder(st, u, Arrays.asList(g));
		o.status = status;
		o.time = time;
		o.first = t.first;
		o.second = t.second;
		return o;
	}
}
