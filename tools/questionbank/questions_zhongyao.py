# -*- coding: utf-8 -*-
"""Content of the second product's sample bank (执业中药师), served by the server stand-in when
the user switches products. Same layout as questions.py, fewer questions."""

UPDATE_DESC = "执业中药师示例题库"

CATALOGUE = [
    {"name": "章节练习", "sections": [
        {"name": "常用单味中药", "attrs": [("id", 911), ("role", 1), ("extvalue", 0)],
         "items": [(111, "解表药"), (112, "清热药")]},
    ]},
    {"name": "模拟考试", "exams": [
        {"attrs": [("id", 51), ("name", "中药学模拟考试"), ("feature", "按考试题型组卷"),
                   ("hardness", 2.5), ("score", 100), ("role", 1), ("extvalue", 0)],
         "tests": [(211, "模拟试卷一（补虚药）")]},
    ]},
    {"name": "历年真题", "exams": [
        {"attrs": [("id", 61), ("name", "真题回顾"), ("feature", "历年考点回顾"),
                   ("hardness", 3), ("score", 100), ("role", 1), ("extvalue", 0)],
         "tests": [(311, "真题回顾卷一（中药药性）")]},
    ]},
    {"name": "考前押题", "exams": [
        {"attrs": [("id", 71), ("name", "考前押题"), ("feature", "考前重点预测"),
                   ("hardness", 3.5), ("score", 100), ("role", 4), ("extvalue", 30)],
         "tests": [(411, "考前押题卷一（配伍禁忌）")]},
    ]},
]

TF = ["对", "错"]

EXTERIOR = [
    {"type": "A", "subject": "麻黄的功效是",
     "options": ["发汗解表，宣肺平喘，利水消肿", "发汗解肌，温通经脉，助阳化气", "疏散风热，清利头目，利咽透疹",
                 "解肌退热，透疹，生津止渴，升阳止泻", "解表散寒，祛风除湿，止痛"], "answer": "A",
     "analysis": "麻黄发汗解表、宣肺平喘、利水消肿；B为桂枝，C为薄荷，D为葛根，E为羌活的功效。"},
    {"type": "D", "subject": "下列属于发散风热药的有",
     "options": ["薄荷", "牛蒡子", "桑叶", "菊花", "麻黄"], "answer": "ABCD",
     "analysis": "薄荷、牛蒡子、桑叶、菊花均为发散风热药；麻黄为发散风寒药。"},
    {"type": "F", "subject": "桂枝可用于风寒感冒。", "options": TF, "answer": "A",
     "analysis": "桂枝发汗解肌、温通经脉、助阳化气，善治风寒感冒。"},
]

HEAT_CLEARING = [
    {"type": "A", "subject": "被称为“疮家圣药”的是",
     "options": ["金银花", "连翘", "蒲公英", "黄连", "石膏"], "answer": "B",
     "analysis": "连翘清热解毒、消肿散结，长于治疗疮痈，被称为“疮家圣药”。"},
    {"type": "D", "subject": "下列药物中属于清热燥湿药的有",
     "options": ["黄芩", "黄连", "黄柏", "龙胆", "金银花"], "answer": "ABCD",
     "analysis": "黄芩、黄连、黄柏、龙胆均为清热燥湿药；金银花为清热解毒药。"},
    {"type": "F", "subject": "石膏生用清热泻火，煅用收湿敛疮。", "options": TF, "answer": "A",
     "analysis": "生石膏清热泻火、除烦止渴；煅石膏外用收湿、生肌、敛疮、止血。"},
]

TONIFYING = [
    {"type": "A", "subject": "人参的功效是",
     "options": ["大补元气，复脉固脱，补脾益肺，生津养血，安神益智", "补气升阳，固表止汗，利水消肿",
                 "补脾肺气，补血，生津", "补气健脾，燥湿利水，止汗，安胎", "补中益气，养血安神"], "answer": "A",
     "analysis": "人参大补元气、复脉固脱、补脾益肺、生津养血、安神益智；B为黄芪，C为党参，D为白术，E为大枣。"},
    {"type": "D", "subject": "下列属于“十八反”内容的有",
     "options": ["甘草反甘遂", "乌头反半夏", "藜芦反人参", "甘草反海藻", "丁香畏郁金"], "answer": "ABCD",
     "analysis": "十八反：甘草反甘遂、京大戟、海藻、芫花；乌头反半夏、瓜蒌、贝母、白蔹、白及；藜芦反人参、沙参、丹参、"
                 "玄参、细辛、芍药。丁香畏郁金属于十九畏。"},
    {"type": "F", "subject": "人参不宜与藜芦同用。", "options": TF, "answer": "A",
     "analysis": "藜芦反人参，属于十八反，二者不宜同用。"},
]

PROPERTIES = [
    {"type": "A", "subject": "中药的“四气”是指",
     "options": ["寒、热、温、凉", "酸、苦、甘、辛、咸", "升、降、浮、沉", "归经", "有毒与无毒"], "answer": "A",
     "analysis": "四气又称四性，指药物寒、热、温、凉四种药性；五味指酸、苦、甘、辛、咸。"},
    {"type": "D", "subject": "辛味药的作用有",
     "options": ["能散", "能行", "能补", "能软", "能收"], "answer": "AB",
     "analysis": "辛能散、能行；甘能补、能和、能缓；咸能软、能下；酸能收、能涩。"},
    {"type": "F", "subject": "五味是指酸、苦、甘、辛、咸五种味。", "options": TF, "answer": "A",
     "analysis": "五味为酸、苦、甘、辛、咸，此外还有淡味和涩味。"},
]

INCOMPATIBILITY = [
    {"type": "A", "subject": "按“十九畏”，丁香畏",
     "options": ["郁金", "牵牛", "三棱", "赤石脂", "犀角"], "answer": "A",
     "analysis": "十九畏中丁香畏郁金、巴豆畏牵牛、三棱畏牙硝、官桂畏赤石脂、川乌草乌畏犀角。"},
    {"type": "D", "subject": "妊娠期禁用的中药有",
     "options": ["巴豆", "牵牛子", "麝香", "三棱", "砂仁"], "answer": "ABCD",
     "analysis": "巴豆、牵牛子、麝香、三棱、莪术、水蛭等为妊娠禁用药；砂仁可理气安胎。"},
    {"type": "F", "subject": "妊娠禁用药大多是毒性较强或药性猛烈的药物。", "options": TF, "answer": "A",
     "analysis": "妊娠禁用药多为毒性较强或药性猛烈之品，慎用药多为活血祛瘀、行气、攻下及辛热之品。"},
]

UNITS = [
    (111, 1, EXTERIOR),
    (112, 1, HEAT_CLEARING),
    (211, 2, TONIFYING),
    (311, 3, PROPERTIES),
    (411, 4, INCOMPATIBILITY),
]
